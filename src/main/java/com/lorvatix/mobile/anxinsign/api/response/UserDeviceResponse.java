/*
 * Reply whose "userDevice" JSON object is read into an AccessTokenInfo2, beside the inherited head
 * and error fields.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.AccessTokenInfo2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDeviceResponse extends BaseResponse {
    @Expose
    @SerializedName("userDevice")
    public AccessTokenInfo2 userDevice;
}
