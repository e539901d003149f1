/*
 * Holds a user ID, access token and user state for Gson. The two-argument constructor fills only
 * the ID and token, so userState stays null until Gson or a caller sets it.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessTokenInfo {
	@Expose
	@SerializedName("userId")
	public String userId;
	@Expose
	@SerializedName("accessToken")
	public String accessToken;
	@Expose
	@SerializedName("userState")
	public String userState;

	public AccessTokenInfo() {
	}

	public AccessTokenInfo(String userId, String accessToken) {
		this.userId = userId;
		this.accessToken = accessToken;
	}

}
