/*
 * Gson body on BaseRequest carrying a PaymentRequest under the JSON key "orderInfo".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.PaymentRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderInfoBody extends BaseRequest {
    @SerializedName("orderInfo")
    @Expose
    public PaymentRequest orderInfo;
}
