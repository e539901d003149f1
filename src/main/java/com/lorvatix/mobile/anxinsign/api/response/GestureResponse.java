/*
 * Reply whose "gesture" JSON object is read into a GestureStatus, the same type
 * LoginValidationResponse uses.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.GestureStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GestureResponse extends BaseResponse {
    @Expose
    @SerializedName("gesture")
    public GestureStatus gesture;
}
