/*
 * Reads the "userSeal" key as a single SealInfo object; UserSealsResponse reads the same key as an
 * array.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.SealInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSealResponse extends BaseResponse {
    @Expose
    @SerializedName("userSeal")
    public SealInfo userSeal;
}
