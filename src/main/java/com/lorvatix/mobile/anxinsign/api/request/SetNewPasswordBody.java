/*
 * Body on BaseRequest with a PasswordRequest under "setNewPassword"; ResetPasswordBody produces
 * the same JSON shape.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.PasswordRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetNewPasswordBody extends BaseRequest {
    @SerializedName("setNewPassword")
    @Expose
    public PasswordRequest setNewPassword;
}
