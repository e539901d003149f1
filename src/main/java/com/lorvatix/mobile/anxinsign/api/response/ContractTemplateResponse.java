/*
 * Reply carrying one template: the "contractTemplate" JSON object read into a TemplateInfo, beside
 * the inherited head and error fields.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractTemplateResponse extends BaseResponse {
    @Expose
    @SerializedName("contractTemplate")
    public TemplateInfo contractTemplate;
}
