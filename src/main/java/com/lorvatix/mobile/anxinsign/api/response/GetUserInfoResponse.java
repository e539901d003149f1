/*
 * Reads the "getUserInfo" object as SignerInfo; UserInfoResponse maps the same key to
 * DeviceStatus.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.SignerInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserInfoResponse extends BaseResponse {
    @Expose
    @SerializedName("getUserInfo")
    public SignerInfo userInfo;
}
