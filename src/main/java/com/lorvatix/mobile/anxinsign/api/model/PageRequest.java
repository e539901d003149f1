/*
 * Wraps a single page number, kept as a string, for Gson paging requests.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageRequest {
	@Expose
	@SerializedName("pageNo")
	public String pageNo;

	public PageRequest() {
	}

	public PageRequest(String pageNo) {
		this.pageNo = pageNo;
	}
}
