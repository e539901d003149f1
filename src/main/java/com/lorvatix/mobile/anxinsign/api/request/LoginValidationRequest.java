/*
 * Declares its own loginValidation token field directly on BaseRequest2, with the same JSON key
 * BaseRequest uses and no payload.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.AccessTokenInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginValidationRequest extends BaseRequest2 {

    @SerializedName("loginValidation")
    @Expose
    public AccessTokenInfo loginValidation;
}
