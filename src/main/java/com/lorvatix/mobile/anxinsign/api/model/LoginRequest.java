/*
 * Login credentials for Gson, where isLogin is passed through as a string. The four-argument
 * constructor also encodes validateToken.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {
	@Expose
	@SerializedName("userId")
	public String userId;
	@Expose
	@SerializedName("password")
	public String password;
	@Expose
	@SerializedName("isLogin")
	public String isLogin;
	@Expose
	@SerializedName("validateToken")
	public String validateToken;

	public LoginRequest() {
	}

	public LoginRequest(String userId, String password, String isLogin) {
		this.userId = userId;
		this.password = password;
		this.isLogin = isLogin;
	}

	/**
	 * Delegates the first three fields, then stores validateToken as "1" or "0". With the
	 * three-argument constructor it stays null.
	 */
	public LoginRequest(String userId, String password, String isLogin, boolean validateToken) {
		this(userId, password, isLogin);
		this.validateToken = validateToken ? "1" : "0";
	}
}
