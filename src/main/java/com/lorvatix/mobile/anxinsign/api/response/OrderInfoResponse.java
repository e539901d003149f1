/*
 * Reply whose "orderInfo" JSON object is read into one OrderInfo; SingleOrderResponse has the same
 * shape.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderInfoResponse extends BaseResponse {

    @Expose
    @SerializedName("orderInfo")
    public OrderInfo orderInfo;
}
