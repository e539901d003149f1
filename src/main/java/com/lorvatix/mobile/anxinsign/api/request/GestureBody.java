/*
 * Body on BaseRequest with a GestureRequest under "gesture"; GestureVerifyBody uses the same key
 * for a GestureSettings.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.GestureRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GestureBody extends BaseRequest {
    @SerializedName("gesture")
    @Expose
    public GestureRequest gesture;
}
