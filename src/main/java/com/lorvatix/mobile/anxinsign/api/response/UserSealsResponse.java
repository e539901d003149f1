/*
 * Reads the "userSeal" key as a List of SealInfo, so it parses only when the server sends an array
 * under that key.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.SealInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserSealsResponse extends BaseResponse {

    @Expose
    @SerializedName("userSeal")
    public List<SealInfo> userSeals;
}
