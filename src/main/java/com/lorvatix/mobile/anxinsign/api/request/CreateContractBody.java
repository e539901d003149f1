/*
 * Gson body on BaseRequest carrying a ContractCreateRequest under the JSON key "createContract".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ContractCreateRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateContractBody extends BaseRequest {
    @SerializedName("createContract")
    @Expose
    public ContractCreateRequest createContract;
}
