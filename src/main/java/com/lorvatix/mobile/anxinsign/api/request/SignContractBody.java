/*
 * Gson body on BaseRequest that sends a SignRequest under the JSON key "signContract".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.SignRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignContractBody extends BaseRequest {
    @SerializedName("signContract")
    @Expose
    public SignRequest signContract;
}
