/*
 * Body on BaseRequest carrying a ChangePasswordRequest under "bindEmail"; ModifyEmailBody sends
 * the same payload type under another key.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ChangePasswordRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BindEmailBody extends BaseRequest {
    @SerializedName("bindEmail")
    @Expose
    public ChangePasswordRequest bindEmail;
}
