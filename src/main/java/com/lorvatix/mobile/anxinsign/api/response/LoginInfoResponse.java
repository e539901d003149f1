/*
 * Reads the "getLoginInfo" object as ProfilePhotoInfo; GetLoginInfoResponse maps the same key to
 * UserProfile.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.ProfilePhotoInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginInfoResponse extends BaseResponse {
    @Expose
    @SerializedName("getLoginInfo")
    public ProfilePhotoInfo loginInfo;
}
