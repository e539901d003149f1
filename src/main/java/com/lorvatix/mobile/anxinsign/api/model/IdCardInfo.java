package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's paths of the two recognised ID card images.
 */
public class IdCardInfo {
	@Expose
	@SerializedName("frontPath")
	public String frontPath;
	@Expose
	@SerializedName("backPath")
	public String backPath;
}
