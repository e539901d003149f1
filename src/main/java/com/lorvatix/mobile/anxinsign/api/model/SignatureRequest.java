/*
 * Gson request body carrying one signature string. The empty constructor leaves it null.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignatureRequest {
    @SerializedName("signature")
    @Expose
    public String signature;

    public SignatureRequest() {
    }

    public SignatureRequest(String signature) {
        this.signature = signature;
    }
}
