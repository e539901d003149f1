/*
 * Reply carrying a "contractTemplates" JSON array as a List of TemplateInfo, the plural form of
 * ContractTemplateResponse.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractTemplatesResponse extends BaseResponse {
    @Expose
    @SerializedName("contractTemplates")
    public List<TemplateInfo> contractTemplates;
}
