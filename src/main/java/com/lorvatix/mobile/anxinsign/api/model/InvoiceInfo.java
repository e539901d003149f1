/*
 * Carries thirteen invoice and delivery fields, all as strings, for Gson. Instances are built
 * either through the positional constructor or through InvoiceInfoBuilder, which turns its numeric
 * inputs into strings first. Every field is public, so callers can also change it after
 * construction.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceInfo {
	@Expose
	@SerializedName("invoiceType")
	public String invoiceType; // 发票类型
	@Expose
	@SerializedName("invoiceTitle")
	public String invoiceTitle; // 发票抬头
	@Expose
	@SerializedName("invoiceTitleType")
	public String invoiceTitleType; // 发票抬头类型
	@Expose
	@SerializedName("invoiceContent")
	public String invoiceContent; // 发票内容
	@Expose
	@SerializedName("invoicePrice")
	public String invoicePrice; // 开票金额
	@Expose
	@SerializedName("taxpayerNo")
	public String taxpayerNo; // 纳税人识别号
	@Expose
	@SerializedName("registAddress")
	public String registAddress; // 注册地址
	@Expose
	@SerializedName("registPhone")
	public String registPhone; // 注册电话
	@Expose
	@SerializedName("depositBank")
	public String depositBank; // 开户银行
	@Expose
	@SerializedName("bankAccountNo")
	public String bankAccountNo; // 银行账号
	@Expose
	@SerializedName("deliveryAddress")
	public String deliveryAddress; // 收货地址
	@Expose
	@SerializedName("receiverName")
	public String receiverName; // 收件人名称
	@Expose
	@SerializedName("receiverPhone")
	public String receiverPhone; // 收件人电话

	public InvoiceInfo() {
	}

	/**
	 * Takes thirteen String parameters by position. Because they all share one type, passing two
	 * of them in the wrong order still compiles and puts values in the wrong JSON keys, so
	 * InvoiceInfoBuilder.build and any other caller must keep this exact order: type, title, title
	 * type, content, price, taxpayer, registration address and phone, bank, account, delivery
	 * address, receiver name and phone.
	 */
	public InvoiceInfo(String invoiceType, String invoiceTitle, String invoiceTitleType, String invoiceContent,
	                   String invoicePrice,
	                   String taxpayerNo, String registAddress, String registPhone, String depositBank,
	                   String bankAccountNo,
	                   String deliveryAddress, String receiverName, String receiverPhone) {
		this.invoiceType = invoiceType;
		this.invoiceTitle = invoiceTitle;
		this.invoiceTitleType = invoiceTitleType;
		this.invoiceContent = invoiceContent;
		this.invoicePrice = invoicePrice;
		this.taxpayerNo = taxpayerNo;
		this.registAddress = registAddress;
		this.registPhone = registPhone;
		this.depositBank = depositBank;
		this.bankAccountNo = bankAccountNo;
		this.deliveryAddress = deliveryAddress;
		this.receiverName = receiverName;
		this.receiverPhone = receiverPhone;
	}

}
