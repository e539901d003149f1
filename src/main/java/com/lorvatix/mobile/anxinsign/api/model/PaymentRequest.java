/*
 * Holds a product code, an amount and a payment channel as Gson strings. The constructor stores
 * the three values without checking them.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class PaymentRequest {
	@Expose
	@SerializedName("productCode") public String productCode;
	@Expose
	@SerializedName("amount")
	public String amount;
	@Expose
	@SerializedName("payChannel")
	public String payChannel;

	public PaymentRequest() {
	}

	public PaymentRequest(String productCode, String amount, String payChannel) {
		this.productCode = productCode;
		this.amount = amount;
		this.payChannel = payChannel;
	}

}
