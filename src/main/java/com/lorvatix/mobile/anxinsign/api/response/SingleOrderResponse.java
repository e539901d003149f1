/*
 * Same shape as OrderInfoResponse: the "orderInfo" JSON object read into one OrderInfo.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleOrderResponse extends BaseResponse {
    @Expose
    @SerializedName("orderInfo")
    public OrderInfo orderInfo;
}
