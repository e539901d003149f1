/*
 * Same "certs" payload as CertListResponse, but declared as a List of CertInfo rather than an
 * ArrayList.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.CertInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CertsResponse extends BaseResponse {
    @Expose
    @SerializedName("certs")
    public List<CertInfo> certs;
}
