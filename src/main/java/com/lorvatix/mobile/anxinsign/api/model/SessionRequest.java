/*
 * Session-start request for Gson. The constructor picks one of three identity fields from an int
 * account type, and the five-argument form also encodes validateToken as "1" or "0".
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionRequest {
	@Expose
	@SerializedName("random")
	public String random;
	@Expose
	@SerializedName("userType")
	public String userType;
	@Expose
	@SerializedName("deviceId")
	public String deviceId;
	@Expose
	@SerializedName("userId")
	public String userId;
	@Expose
	@SerializedName("validateToken")
	public String validateToken;
	@Expose
	@SerializedName("email")
	public String email;
	@Expose
	@SerializedName("mobilePhone")
	public String mobilePhone;

	public SessionRequest() {
	}

	public SessionRequest(int userType, String userId, String random, String deviceId) {
		this.userType = random;
		this.deviceId = deviceId;
		// userType 0 puts the identifier in mobilePhone, 1 in email and 2 in userId. Any other
		// value leaves all three null.
		switch (userType) {
			case 0:
				mobilePhone = userId;
				break;
			case 1:
				email = userId;
				break;
			case 2:
				this.userId = userId;
				break;
		}
	}

	/**
	 * Runs the four-argument constructor first, then sets validateToken. With the shorter form,
	 * validateToken stays null.
	 */
	public SessionRequest(int userType, String userId, String random, String deviceId, boolean validateToken) {
		this(userType, userId, random, deviceId);
		this.validateToken = validateToken ? "1" : "0";
	}
}
