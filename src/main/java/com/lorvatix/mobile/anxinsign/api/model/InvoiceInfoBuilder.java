/*
 * Collects invoice values one setter at a time and then creates an InvoiceInfo. Each setter
 * returns this, so calls can be chained in any order, and a later call to the same setter
 * overwrites the earlier value. Fields that are never set are passed to InvoiceInfo as null.
 * Calling build more than once creates a separate InvoiceInfo each time from the current values.
 */
package com.lorvatix.mobile.anxinsign.api.model;

public class InvoiceInfoBuilder {
	private String invoiceType;
	private String invoiceTitle;
	private String invoiceTitleType;
	private String invoiceContent;
	private String invoicePrice;
	private String taxpayerNo;
	private String registAddress;
	private String registPhone;
	private String depositBank;
	private String bankAccountNo;
	private String deliveryAddress;
	private String receiverName;
	private String receiverPhone;

	public InvoiceInfoBuilder() {
	}

	/**
	 * Stores the decimal text of the int, so setInvoiceType(2) stores "2". The title type, content
	 * and price setters convert the same way, so setInvoicePrice(1500) stores "1500" and a
	 * negative input keeps its minus sign.
	 */
	public InvoiceInfoBuilder setInvoiceType(int invoiceType) {
		this.invoiceType = Integer.toString(invoiceType);
		return this;
	}

	public InvoiceInfoBuilder setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
		return this;
	}

	public InvoiceInfoBuilder setInvoiceTitleType(int invoiceTitleType) {
		this.invoiceTitleType = Integer.toString(invoiceTitleType);
		return this;
	}

	public InvoiceInfoBuilder setInvoiceContent(int invoiceContent) {
		this.invoiceContent = Integer.toString(invoiceContent);
		return this;
	}

	public InvoiceInfoBuilder setInvoicePrice(int invoicePrice) {
		this.invoicePrice = Integer.toString(invoicePrice);
		return this;
	}

	public InvoiceInfoBuilder setTaxpayerNo(String taxpayerNo) {
		this.taxpayerNo = taxpayerNo;
		return this;
	}

	public InvoiceInfoBuilder setRegistAddress(String registAddress) {
		this.registAddress = registAddress;
		return this;
	}

	public InvoiceInfoBuilder setRegistPhone(String registPhone) {
		this.registPhone = registPhone;
		return this;
	}

	public InvoiceInfoBuilder setDepositBank(String depositBank) {
		this.depositBank = depositBank;
		return this;
	}

	public InvoiceInfoBuilder setBankAccountNo(String bankAccountNo) {
		this.bankAccountNo = bankAccountNo;
		return this;
	}

	public InvoiceInfoBuilder setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
		return this;
	}

	public InvoiceInfoBuilder setReceiverName(String receiverName) {
		this.receiverName = receiverName;
		return this;
	}

	public InvoiceInfoBuilder setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
		return this;
	}

	/**
	 * Passes the thirteen values in the same positional order that the InvoiceInfo constructor
	 * expects. Adding a field here means updating the constructor too, or later values shift.
	 */
	public InvoiceInfo build() {
		return new InvoiceInfo(invoiceType, invoiceTitle, invoiceTitleType, invoiceContent, invoicePrice,
				taxpayerNo,
				registAddress, registPhone, depositBank, bankAccountNo, deliveryAddress,
				receiverName,
				receiverPhone);
	}
}
