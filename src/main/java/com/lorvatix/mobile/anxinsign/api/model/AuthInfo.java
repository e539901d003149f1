/*
 * Gson model for an auth request or reply: phone, email, check code, user state and authority
 * token, each kept as a string under the JSON key named in its annotation.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 接口请求参数
 */
public class AuthInfo {
    /*手机号*/
    @SerializedName(value = "mobilePhone")
    @Expose
    public String mobilePhone;
    /*邮箱*/
    @SerializedName(value = "email")
    @Expose
    public String email;
    /*验证码*/
    @SerializedName(value = "checkCode")
    @Expose
    public String checkCode;
    /**
     * 用户状态
     */
    @SerializedName(value = "userState")
    @Expose
    public String userState;
    @SerializedName(value = "authorityToken")
    @Expose
    public String authorityToken;
}
