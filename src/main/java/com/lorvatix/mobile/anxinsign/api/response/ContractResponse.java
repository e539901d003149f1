/*
 * Reply whose "contract" JSON object is read into a ContractDetail, beside the inherited head and
 * error fields.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.ContractDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractResponse extends BaseResponse {
    @Expose
    @SerializedName("contract")
    public ContractDetail contract;
}
