/*
 * Models an order as seven Gson strings and exposes two typed views of them: an invoiced flag and
 * an integer amount. Equality and hashing cover the same seven fields, so two orders with matching
 * field text are interchangeable as map keys or in sets.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderInfo {
	@Expose
	@SerializedName("hasInvoiced")
	public String hasInvoiced;
	@Expose
	@SerializedName("orderInfoId")
	public String orderInfoId; // 订单号
	@Expose
	@SerializedName("orderName")
	public String orderName; // 订单名称
	@Expose
	@SerializedName("paymentState")
	public String paymentState;
	@Expose
	@SerializedName("orderState")
	public String orderState;
	@Expose
	@SerializedName("amount")
	public String amount; // 订单金额
	@Expose
	@SerializedName("payedTime")
	public String payedTime; // 支付时间

	/**
	 * True when StringUtils.isEqual matches hasInvoiced against "1".
	 */
	public boolean isInvoiced() {
		return StringUtils.isEqual("1", hasInvoiced);
	}

	/**
	 * Hands the amount string to ContractUtils.parseIntOrZero instead of parsing it here.
	 */
	public int getAmountValue() {
		return ContractUtils.parseIntOrZero(amount);
	}

	/**
	 * Compares all seven fields, treating two nulls as equal and a null against a non-null as
	 * unequal. Any field added to the class must also be added to hashCode, or equal objects could
	 * hash differently.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof OrderInfo)) return false;

		OrderInfo orderInfo = (OrderInfo) o;

		if (orderInfoId != null ?
				!orderInfoId.equals(orderInfo.orderInfoId) :
				orderInfo.orderInfoId != null) return false;
		if (orderState != null ?
				!orderState.equals(orderInfo.orderState) :
				orderInfo.orderState != null) return false;
		if (payedTime != null ?
				!payedTime.equals(orderInfo.payedTime) :
				orderInfo.payedTime != null) return false;
		if (orderName != null ?
				!orderName.equals(orderInfo.orderName) :
				orderInfo.orderName != null) return false;
		if (amount != null ? !amount.equals(orderInfo.amount) : orderInfo.amount != null)
			return false;
		if (hasInvoiced != null ?
				!hasInvoiced.equals(orderInfo.hasInvoiced) :
				orderInfo.hasInvoiced != null) return false;
		return paymentState != null ?
				paymentState.equals(orderInfo.paymentState) :
				orderInfo.paymentState == null;
	}

	/**
	 * Folds the fields in the same order as equals, multiplying by 31 at each step and using 0 for
	 * null. An order with every field null hashes to 0.
	 */
	@Override
	public int hashCode() {
		int result = orderInfoId != null ? orderInfoId.hashCode() : 0;
		result = 31 * result + (orderState != null ? orderState.hashCode() : 0);
		result = 31 * result + (payedTime != null ? payedTime.hashCode() : 0);
		result = 31 * result + (orderName != null ? orderName.hashCode() : 0);
		result = 31 * result + (amount != null ? amount.hashCode() : 0);
		result = 31 * result + (hasInvoiced != null ? hasInvoiced.hashCode() : 0);
		result = 31 * result + (paymentState != null ? paymentState.hashCode() : 0);
		return result;
	}
}
