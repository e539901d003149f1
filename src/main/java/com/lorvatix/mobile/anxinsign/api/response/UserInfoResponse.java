/*
 * Reads the "getUserInfo" object as DeviceStatus; GetUserInfoResponse maps the same key to
 * SignerInfo.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.DeviceStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoResponse extends BaseResponse {
    @Expose
    @SerializedName("getUserInfo")
    public DeviceStatus userInfo;
}
