/*
 * Reply pairing a "userInfo" object, read as DeviceProtectRequest, with a "userDevices" array read
 * as a List of TrustedDevice; its key "userInfo" differs from the "getUserInfo" key used
 * elsewhere.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.TrustedDevice;
import com.lorvatix.mobile.anxinsign.api.model.DeviceProtectRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfoWithDevicesResponse extends BaseResponse {
    @Expose
    @SerializedName("userInfo")
    public DeviceProtectRequest userInfo;
    @Expose
    @SerializedName("userDevices")
    public List<TrustedDevice> userDevices;
}
