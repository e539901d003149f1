/*
 * Gson request body carrying the signing password under signPassword. The empty constructor leaves
 * it null.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignPasswordRequest {
    @SerializedName("signPassword")
    @Expose
    public String signPassword;

    public SignPasswordRequest() {
    }

    public SignPasswordRequest(String signPassword) {
        this.signPassword = signPassword;
    }
}
