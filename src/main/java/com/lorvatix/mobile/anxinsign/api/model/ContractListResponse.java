/*
 * Gson reply that holds the contract list read from the contracts key.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractListResponse {
    @SerializedName("contracts")
    @Expose
    public List<ContractInfo> contracts;
}
