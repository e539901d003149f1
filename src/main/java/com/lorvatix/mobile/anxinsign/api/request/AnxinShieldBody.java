/*
 * Gson body on BaseRequest that carries a ShieldSignRequest under the JSON key "anxinShield".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ShieldSignRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnxinShieldBody extends BaseRequest {
    @SerializedName("anxinShield")
    @Expose
    public ShieldSignRequest anxinShield;
}
