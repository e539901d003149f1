/*
 * Carries an email and a password as two exposed Gson fields. The no-argument constructor leaves
 * both null for Gson to fill.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
	@Expose
	@SerializedName("email")
	public String email;
	@Expose
	@SerializedName("password")
	public String password;

	public ChangePasswordRequest() {
	}

	public ChangePasswordRequest(String email, String password) {
		this.email = email;
		this.password = password;
	}

}
