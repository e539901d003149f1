/*
 * Token-carrying request body sending a RefuseRequest under the JSON key signRefuse;
 * createSignRefuseRequest builds it.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.RefuseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 拒签
 *
 */
public class SignRefuseRequest extends BaseRequest {
    @SerializedName("signRefuse")
    @Expose
    public RefuseRequest signRefuse;
}
