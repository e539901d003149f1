/*
 * Reply whose "passwordValidation" JSON object is read into a UserInfo, beside the inherited head
 * and error fields.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.UserInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PasswordValidationResponse extends BaseResponse {

    @Expose
    @SerializedName("passwordValidation")
    public UserInfo passwordValidation;
}
