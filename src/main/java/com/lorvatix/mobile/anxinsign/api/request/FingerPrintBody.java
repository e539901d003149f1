/*
 * Body on BaseRequest with a DeviceRegistration under "fingerPrint", the key the two
 * DeviceSignRequest bodies also use.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.DeviceRegistration;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FingerPrintBody extends BaseRequest {
    @SerializedName("fingerPrint")
    @Expose
    public DeviceRegistration fingerPrint;
}
