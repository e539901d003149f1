/*
 * Body on BaseRequest2, so the head is sent with it, plus a LoginRequest under
 * "passwordValidation".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.LoginRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PasswordValidationBody extends BaseRequest2 {
    @SerializedName("passwordValidation")
    @Expose
    public LoginRequest passwordValidation;
}
