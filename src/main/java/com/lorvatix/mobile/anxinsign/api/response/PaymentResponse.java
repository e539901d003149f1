/*
 * Reply whose "payment" JSON object is read into a TransactionRequest, beside the inherited head
 * and error fields.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.TransactionRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponse extends BaseResponse {
    @Expose
    @SerializedName("payment")
    public TransactionRequest payment;
}
