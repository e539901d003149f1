/*
 * Reply whose "checkSignPassword" JSON object is read into a ValidateTokenRequest, beside the
 * inherited head and error fields.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.ValidateTokenRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckSignPasswordResponse extends BaseResponse {

    @Expose
    @SerializedName("checkSignPassword")
    public ValidateTokenRequest checkSignPassword;
}
