/*
 * Same payload and key as UserDeviceBody, but built on BaseRequest instead of BaseRequest2: a
 * TrustedDevice under "userDevice".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.TrustedDevice;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDeviceQueryBody extends BaseRequest {
    @SerializedName("userDevice")
    @Expose
    public TrustedDevice userDevice;
}
