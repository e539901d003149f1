/*
 * Body on BaseRequest that puts a ContractSignInfo under "contractAttr"; ContractAttrQueryBody
 * uses the same key with a SignRequest.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ContractSignInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractAttrBody extends BaseRequest {
    @SerializedName("contractAttr")
    @Expose
    public ContractSignInfo contractAttr;
}
