/*
 * Declares its own loginValidation token field on BaseRequest2, giving the same JSON key
 * BaseRequest uses and no other payload.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.AccessTokenInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginCheckRequest extends BaseRequest2 {
    @SerializedName("loginValidation")
    @Expose
    public AccessTokenInfo loginValidation;
}
