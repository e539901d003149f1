/*
 * Token-carrying request body that sends a ContractQuery object under the JSON key contractQuery,
 * next to loginValidation.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ContractQuery;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractQueryRequest extends BaseRequest {
    @SerializedName("contractQuery")
    @Expose
    public ContractQuery contractQuery;
}
