/*
 * Pairs a new mobile number with the account password for Gson. The no-argument constructor leaves
 * both fields null until they are assigned.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePhoneRequest {
	@Expose
	@SerializedName("newMobilePhone")
	public String newMobilePhone;
	@Expose
	@SerializedName("password")
	public String password;

	public ChangePhoneRequest() {
	}

	public ChangePhoneRequest(String newMobilePhone, String password) {
		this.newMobilePhone = newMobilePhone;
		this.password = password;
	}
}
