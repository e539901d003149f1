/*
 * Gson request body carrying one contract number. The no-argument constructor leaves the number
 * null, to be set later.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractNoRequest {
    @SerializedName("contractNo")
    @Expose
    public String contractNo;

    public ContractNoRequest() {
    }

    public ContractNoRequest(String contractNo) {
        this.contractNo = contractNo;
    }
}
