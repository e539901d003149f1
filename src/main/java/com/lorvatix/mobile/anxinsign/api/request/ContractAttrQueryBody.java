/*
 * Body on BaseRequest with a SignRequest under "contractAttr", the key ContractAttrBody fills with
 * a ContractSignInfo.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.SignRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractAttrQueryBody extends BaseRequest {
    @SerializedName("contractAttr")
    @Expose
    public SignRequest contractAttr;
}
