/*
 * Account profile for display, with nine Gson string fields and no logic. Counts and times stay
 * strings, so callers must parse them before doing arithmetic or comparisons.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {
	@Expose
	@SerializedName("userName")
	public String userName;
	@Expose
	@SerializedName("mobilePhone") public String mobilePhone;
	@Expose
	@SerializedName("email")
	public String email;
	@Expose
	@SerializedName("lastLoginTime")
	public String lastLoginTime;
	@Expose
	@SerializedName("lastLoginLocation")
	public String lastLoginLocation;
	@Expose
	@SerializedName("sinableTimes")
	public String sinableTimes;
	@Expose
	@SerializedName("purchasedTimes")
	public String purchasedTimes;
	@Expose
	@SerializedName("userState")
	public String userState;
	@Expose
	@SerializedName("userType")
	public String userType;

}
