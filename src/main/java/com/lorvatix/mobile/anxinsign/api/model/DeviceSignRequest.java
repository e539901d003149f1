/*
 * Gson request body that sends a device ID and, when the two-argument constructor is used, a
 * signature. The one-argument and no-argument constructors leave the signature null.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceSignRequest {
    @SerializedName(value = "deviceId")
    @Expose
    public String deviceId;
    @SerializedName(value = "signature")
    @Expose
    public String signature;

    public DeviceSignRequest() {
    }

    public DeviceSignRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceSignRequest(String deviceId, String signature) {
        this.deviceId = deviceId;
        this.signature = signature;
    }
}
