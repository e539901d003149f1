/*
 * Describes a signer, with an optional operator, through nine public Gson string fields. There is
 * no constructor or logic, so Gson or callers fill each field directly and unset fields stay null.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class SignerInfo {
	@Expose
	@SerializedName("userId") public String userId;
	@Expose
	@SerializedName("userType")
	public String userType;
	@Expose
	@SerializedName("userName") public String userName;
	@Expose
	@SerializedName("idTypeCode")
	public String idTypeCode;
	@Expose
	@SerializedName("idNo") public String idNo;
	@Expose
	@SerializedName("operatorName")
	public String operatorName;
	@Expose
	@SerializedName("operatorIdTypeCode")
	public String operatorIdTypeCode;
	@Expose
	@SerializedName("operatorIdNo")
	public String operatorIdNo;
	@Expose
	@SerializedName("address") public String address;
}
