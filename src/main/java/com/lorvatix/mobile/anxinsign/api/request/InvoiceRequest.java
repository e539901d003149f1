/*
 * Token-carrying request body that sends an InvoiceInfo object under the JSON key invoice.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.InvoiceInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceRequest extends BaseRequest {
    @SerializedName("invoice")
    @Expose
    public InvoiceInfo invoice;

}
