/*
 * Body on BaseRequest with a DeviceProtectRequest under "userInfo"; UserInfoDetailBody uses the
 * same key for an AddressRequest.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.DeviceProtectRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoBody extends BaseRequest {
    @SerializedName("userInfo")
    @Expose
    public DeviceProtectRequest userInfo;
}
