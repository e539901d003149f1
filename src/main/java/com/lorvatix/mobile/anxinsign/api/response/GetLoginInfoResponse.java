/*
 * Reads the "getLoginInfo" object as a UserProfile; LoginInfoResponse maps that same key to
 * ProfilePhotoInfo.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.UserProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLoginInfoResponse extends BaseResponse {
    @Expose
    @SerializedName("getLoginInfo")
    public UserProfile loginInfo;
}
