/*
 * Body on BaseRequest2 that shares the "checkCode" key with CheckCodeBody but puts an
 * AccountRequest there.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.AccountRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckCodeVerifyBody extends BaseRequest2 {
    @SerializedName("checkCode")
    @Expose
    public AccountRequest checkCode;
}
