/*
 * Request body on BaseRequest2, with no token field of its own, sending AccountInfo under the JSON
 * key resetPassword.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.AccountInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest extends BaseRequest2 {

    @SerializedName("resetPassword")
    @Expose
    public AccountInfo resetPassword;
}
