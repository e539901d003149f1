/*
 * Reply that nests the "contractQuery" JSON object as a ContractListResponse, a type from the
 * model package rather than this one.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.ContractListResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractQueryResponse extends BaseResponse {

    @Expose
    @SerializedName("contractQuery")
    public ContractListResponse contractQuery;
}
