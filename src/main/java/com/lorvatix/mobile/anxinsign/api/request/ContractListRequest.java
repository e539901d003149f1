/*
 * Token-carrying request body holding a list of ContractInfo entries, which Gson writes as a JSON
 * array under contract.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractListRequest extends BaseRequest {
    @SerializedName("contract")
    @Expose
    public List<ContractInfo> contract;

}
