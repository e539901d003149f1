/*
 * Reply carrying the "orderInfos" JSON array as a List of OrderInfo, without the invoice total
 * that InvoiceOrderResponse adds.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderInfosResponse extends BaseResponse {
    @Expose
    @SerializedName("orderInfos")
    public List<OrderInfo> orderInfos;
}
