/*
 * Gson body on BaseRequest with a ContractInfo under "contract"; ContractQueryBody has exactly the
 * same shape.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractBody extends BaseRequest {
    @SerializedName("contract")
    @Expose
    public ContractInfo contract;
}
