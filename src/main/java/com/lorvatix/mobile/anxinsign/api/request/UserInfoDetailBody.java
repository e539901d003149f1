/*
 * Body on BaseRequest with an AddressRequest under "userInfo", the key UserInfoBody fills with a
 * DeviceProtectRequest.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.AddressRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoDetailBody extends BaseRequest {
    @SerializedName("userInfo")
    @Expose
    public AddressRequest userInfo;
}
