/*
 * Bundles a name, an ID number and a living-data string into one Gson request. The constructor
 * copies the three values as given, and the no-argument form leaves them null.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LivingVerifyRequest {
	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("idNo")
	public String idNo;
	@Expose
	@SerializedName("livingData")
	public String livingData;

	public LivingVerifyRequest() {
	}

	public LivingVerifyRequest(String name, String idNo, String livingData) {
		this.name = name;
		this.idNo = idNo;
		this.livingData = livingData;
	}
}
