/*
 * Wraps one profile-photo string for Gson. It is stored exactly as the caller provides it.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePhotoRequest {
	@Expose
	@SerializedName("profilePhoto")
	public String profilePhoto;

	public ProfilePhotoRequest() {
	}

	public ProfilePhotoRequest(String profilePhoto) {
		this.profilePhoto = profilePhoto;
	}
}
