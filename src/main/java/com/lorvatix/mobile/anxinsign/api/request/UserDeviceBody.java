/*
 * Body on BaseRequest2, which adds the request head, with a TrustedDevice under "userDevice".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.TrustedDevice;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDeviceBody extends BaseRequest2 {
    @SerializedName("userDevice")
    @Expose
    public TrustedDevice userDevice;
}
