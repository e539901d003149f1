/*
 * Reads two gesture flags from their string form. Each getter reports whether StringUtils.isEqual
 * matches the field against "1".
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GestureStatus {
	@Expose
	@SerializedName("gestureEnable")
	public String gestureEnable;
	@Expose
	@SerializedName("trackVisible")
	public String trackVisible;

	public boolean isGestureEnable() {
		return StringUtils.isEqual("1", gestureEnable);
	}

	public boolean isTrackVisible() {
		return StringUtils.isEqual("1", trackVisible);
	}
}
