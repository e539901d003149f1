/*
 * Common request header with a transaction time and a locale. Both are filled at construction.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestHead {
	@Expose
	@SerializedName("txTime")
	public String txTime;
	@Expose
	@SerializedName("locale")
	public String locale;

	/**
	 * txTime records the moment the object is created, so create it right before sending. Gson
	 * calls this constructor first and then replaces the fields present in the JSON.
	 */
	public RequestHead() {
		txTime = DateUtils.formatNow();
		locale = "zh_CN";
	}

	@Override
	public String toString() {
		return "Head{" +
				"txTime='" + txTime + '\'' +
				", locale='" + locale + '\'' +
				'}';
	}
}
