/*
 * Gson request body carrying one template ID. The no-argument constructor leaves it null, to be
 * set later.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TemplateIdRequest {
    @SerializedName("templateId")
    @Expose
    public String templateId;

    public TemplateIdRequest() {
    }

    public TemplateIdRequest(String templateId) {
        this.templateId = templateId;
    }
}
