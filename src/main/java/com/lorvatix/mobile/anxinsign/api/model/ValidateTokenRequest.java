/*
 * Gson request body carrying one token under the key validateToken.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.SerializedName;

public class ValidateTokenRequest{
    @SerializedName(value = "validateToken")
    public String validateToken;
}
