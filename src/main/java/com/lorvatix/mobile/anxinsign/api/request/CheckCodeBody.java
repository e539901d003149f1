/*
 * Body on BaseRequest2, so that class's head is sent too, with a LoginRequest2 under "checkCode".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.LoginRequest2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckCodeBody extends BaseRequest2 {
    @SerializedName("checkCode")
    @Expose
    public LoginRequest2 checkCode;
}
