/*
 * Body on BaseRequest with a GestureSettings under "gesture", the key GestureBody fills with a
 * GestureRequest.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.GestureSettings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GestureVerifyBody extends BaseRequest {
    @SerializedName("gesture")
    @Expose
    public GestureSettings gesture;
}
