/*
 * Reply whose "createContract" JSON object is read into a ContractSummary, beside the inherited
 * head and error fields.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.ContractSummary;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateContractResponse extends BaseResponse {
    @Expose
    @SerializedName("createContract")
    public ContractSummary createContract;
}
