/*
 * Identifies a transaction by order and transaction IDs, plus a nested PayParams object that Gson
 * serializes under "authCode". The one-argument constructor sets only orderInfoId.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionRequest {
	@Expose
	@SerializedName("orderInfoId")
	public String orderInfoId;
	@Expose
	@SerializedName("transactionId")
	public String transactionId;
	@Expose
	@SerializedName("authCode")
	public PayParams authCode;

	public TransactionRequest() {
	}

	public TransactionRequest(String orderInfoId) {
		this.orderInfoId = orderInfoId;
	}

}
