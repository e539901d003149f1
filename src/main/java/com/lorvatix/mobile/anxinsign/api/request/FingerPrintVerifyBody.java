/*
 * Identical in shape to FingerPrintCheckBody: a BaseRequest with a DeviceSignRequest under
 * "fingerPrint".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.DeviceSignRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FingerPrintVerifyBody extends BaseRequest {
    @SerializedName("fingerPrint")
    @Expose
    public DeviceSignRequest fingerPrint;
}
