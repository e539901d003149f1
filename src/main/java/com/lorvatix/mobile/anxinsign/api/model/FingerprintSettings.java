/*
 * Holds two fingerprint flags received as strings. Each is-method returns true only for exactly
 * "1", so null, "0" or any other text reads as false.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FingerprintSettings {
	@Expose
	@SerializedName("fingerLoginEnable")
	public String fingerLoginEnable;
	@Expose
	@SerializedName("fingerSignEnable")
	public String fingerSignEnable;

	public boolean isFingerLoginEnable() {
		return "1".equals(fingerLoginEnable);
	}

	public boolean isFingerSignEnable() {
		return "1".equals(fingerSignEnable);
	}
}
