/*
 * Token-carrying request body that sends an OrderInfo object under the JSON key orderInfo.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderInfoRequest extends BaseRequest {
    @SerializedName("orderInfo")
    @Expose
    public OrderInfo orderInfo;
}
