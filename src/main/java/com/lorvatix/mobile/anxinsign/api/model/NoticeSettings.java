/*
 * Notification settings carried as three "1"/"0" string flags. The boolean constructor encodes
 * them for sending. The getters decode the sound and shake flags by matching them against "1".
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeSettings {
	@Expose
	@SerializedName("isNotice")
	public String isNotice;
	@Expose
	@SerializedName("soundNotice")
	public String soundNotice;
	@Expose
	@SerializedName("shakeNotice")
	public String shakeNotice;

	public NoticeSettings() {
	}

	/**
	 * Each true becomes "1" and each false "0", so (true, false, true) gives isNotice "1",
	 * soundNotice "0", shakeNotice "1".
	 */
	public NoticeSettings(boolean isNotice, boolean isSound, boolean isShake) {
		this.isNotice = isNotice ? "1" : "0";
		this.soundNotice = isSound ? "1" : "0";
		this.shakeNotice = isShake ? "1" : "0";
	}

	public boolean isSoundNotice() {
		return StringUtils.isEqual("1", soundNotice);
	}

	public boolean isShakeNotice() {
		return StringUtils.isEqual("1", shakeNotice);
	}
}
