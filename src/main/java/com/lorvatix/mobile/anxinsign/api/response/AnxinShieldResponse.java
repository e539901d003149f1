/*
 * Server reply whose "anxinShield" JSON object is read into a ShieldSignRequest, beside the
 * inherited head and error fields.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.ShieldSignRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnxinShieldResponse extends BaseResponse {
    @Expose
    @SerializedName("anxinShield")
    public ShieldSignRequest anxinShield;
}
