/*
 * Gson body on BaseRequest that sends a SignPasswordRequest under the JSON key
 * "checkSignPassword".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.SignPasswordRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckSignPasswordBody extends BaseRequest {
    @SerializedName("checkSignPassword")
    @Expose
    public SignPasswordRequest checkSignPassword;
}
