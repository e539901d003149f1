/*
 * Pairs an ID-card side value with its image string for Gson. No conversion or checking is done on
 * either field.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdCardImage {
	@Expose
	@SerializedName("idCardSide")
	public String idCardSide;
	@Expose
	@SerializedName("idCardImage")
	public String idCardImage;

	public IdCardImage() {
	}

	public IdCardImage(String idCardSide, String idCardImage) {
		this.idCardSide = idCardSide;
		this.idCardImage = idCardImage;
	}
}
