/*
 * Reply whose "fingerPrint" JSON object becomes FingerprintSettings; LoginValidationResponse reads
 * the same key as FingerLoginConfig instead.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.FingerprintSettings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FingerPrintResponse extends BaseResponse {

    @Expose
    @SerializedName("fingerPrint")
    public FingerprintSettings fingerPrint;
}
