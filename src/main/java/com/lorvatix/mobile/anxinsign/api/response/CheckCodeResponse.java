/*
 * Reply with two separate payloads, "checkCode" read as AuthInfo and "loginValidation" as
 * AccessTokenInfo; either stays null when the server omits it.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.AccessTokenInfo;
import com.lorvatix.mobile.anxinsign.api.model.AuthInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckCodeResponse extends BaseResponse {
    @Expose
    @SerializedName("checkCode")
    public AuthInfo checkCode;
    @Expose
    @SerializedName("loginValidation")
    public AccessTokenInfo loginValidation;
}
