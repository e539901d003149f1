/*
 * Gson body on BaseRequest with a TransactionRequest serialized under the JSON key "payment".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.TransactionRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentBody extends BaseRequest {
    @SerializedName("payment")
    @Expose
    public TransactionRequest payment;
}
