/*
 * Gson body on BaseRequest that carries a LivingVerifyRequest under the JSON key "livingInfo".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.LivingVerifyRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LivingInfoBody extends BaseRequest {
    @SerializedName("livingInfo")
    @Expose
    public LivingVerifyRequest livingInfo;
}
