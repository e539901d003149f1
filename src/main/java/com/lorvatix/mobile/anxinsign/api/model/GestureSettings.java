/*
 * Gesture settings sent through Gson, with both flags carried as "1"/"0" strings rather than
 * booleans.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GestureSettings {
	@Expose
	@SerializedName("gesturePassword")
	public String gesturePassword;
	@Expose
	@SerializedName("isTurnOff")
	public String isTurnOff;
	@Expose
	@SerializedName("validateToken")
	public String validateToken;

	public GestureSettings() {
	}

	/**
	 * Encodes each boolean as "1" for true and "0" for false, so (pwd, true, false) gives
	 * isTurnOff "1" and validateToken "0".
	 */
	public GestureSettings(String gesturePassword, boolean isTurnOff, boolean validateToken) {
		this.gesturePassword = gesturePassword;
		this.isTurnOff = isTurnOff ? "1" : "0";
		this.validateToken = validateToken ? "1" : "0";
	}

}
