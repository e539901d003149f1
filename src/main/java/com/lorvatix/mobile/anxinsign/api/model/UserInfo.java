/*
 * Result of login or session setup, with nine public Gson string fields and no logic. Callers read
 * the tokens and state flags directly, and keys missing from the response stay null.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {
	@Expose
	@SerializedName("userId") public String userId;
	@Expose
	@SerializedName("mobilePhone")
	public String mobilePhone;
	@Expose
	@SerializedName("accessToken") public String accessToken;
	@Expose
	@SerializedName("userState")
	public String userState;
	@Expose
	@SerializedName("authorityToken")
	public String authorityToken;
	@Expose
	@SerializedName("deviceProtect")
	public String deviceProtect;
	@Expose
	@SerializedName("validateToken")
	public String validateToken;
	@Expose
	@SerializedName("userType")
	public String userType;
	/** "1": the account is shown for confirmation; another value: this device is added. */
	@Expose
	@SerializedName("verifyType")
	public String verifyType;
}
