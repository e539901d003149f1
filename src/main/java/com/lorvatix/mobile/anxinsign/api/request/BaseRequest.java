/*
 * Request base adding the user's access-token info, which Gson writes under the JSON key
 * loginValidation, to BaseRequest2.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.AccessTokenInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseRequest extends BaseRequest2 {
    @SerializedName("loginValidation")
    @Expose
    public AccessTokenInfo loginValidation;
}
