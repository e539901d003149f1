/*
 * Registration request for Gson holding a phone or email account, a password and a device ID. The
 * boolean constructor routes the account into exactly one of the two contact fields, and toString
 * masks the password.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonRegisterRequest {
	@Expose
	@SerializedName("mobilePhone")
	public String mobilePhone;
	@Expose
	@SerializedName("email")
	public String email;
	@Expose
	@SerializedName("password")
	public String password;
	@Expose
	@SerializedName("deviceId")
	public String deviceId;

	public PersonRegisterRequest() {

	}

	/**
	 * When isMobilePhone is true, the account goes into mobilePhone and email stays null;
	 * otherwise the account goes into email and mobilePhone stays null.
	 */
	public PersonRegisterRequest(boolean isMobilePhone, String accountNumber, String password,
	                             String deviceId) {
		if (isMobilePhone) {
			mobilePhone = accountNumber;
		} else {
			email = accountNumber;
		}
		this.password = password;
		this.deviceId = deviceId;
	}

	/**
	 * Prints "****" for any non-null password and null when it is absent, so log output never
	 * shows the password text.
	 */
	@Override
	public String toString() {
		return "PersonRegister{" +
				"mobilePhone='" + mobilePhone + '\'' +
				", password='" + (password == null ? null : "****") + '\'' +
				", deviceId='" + deviceId + '\'' +
				'}';
	}
}
