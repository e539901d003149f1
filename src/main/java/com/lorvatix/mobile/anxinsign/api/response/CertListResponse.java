/*
 * Reply carrying the "certs" JSON array as an ArrayList of CertInfo; the field stays null when the
 * key is missing.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.CertInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CertListResponse extends BaseResponse {
    @Expose
    @SerializedName("certs")
    public ArrayList<CertInfo> certs;
}
