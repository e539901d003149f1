/*
 * Reply whose "contractAttr" JSON object is read into a ContractSignInfo, beside the inherited
 * head and error fields.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.ContractSignInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractAttrResponse extends BaseResponse {
    @Expose
    @SerializedName("contractAttr")
    public ContractSignInfo contractAttr;
}
