/*
 * Reply carrying an "orderInfos" array of OrderInfo plus "invoiceTotalAmount", which is kept as
 * the server's string and not parsed as a number.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvoiceOrderResponse extends BaseResponse {
    @Expose
    @SerializedName("orderInfos")
    public List<OrderInfo> orderInfos;
    @Expose
    @SerializedName("invoiceTotalAmount")
    public String invoiceTotalAmount;
}
