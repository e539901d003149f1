/*
 * Gson body on BaseRequest that serializes an AccountInfo under the JSON key "signPassword".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.AccountInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignPasswordBody extends BaseRequest {
    @SerializedName("signPassword")
    @Expose
    public AccountInfo signPassword;
}
