/*
 * Gson body on BaseRequest that sends a TemplateIdRequest under the JSON key "contractTemplate".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.TemplateIdRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractTemplateBody extends BaseRequest {
    @SerializedName("contractTemplate")
    @Expose
    public TemplateIdRequest contractTemplate;
}
