/*
 * Records a user's link to an external platform: user ID, platform ID and name, and an isBind
 * string. Gson fills the fields directly, with no logic attached.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThirdPartyBinding {
	@Expose
	@SerializedName("userId") public String userId;
	@Expose
	@SerializedName("platId")  public String platId;
	@Expose
	@SerializedName("platName")
	public String platName;
	@Expose
	@SerializedName("isBind")
	public String isBind;
}
