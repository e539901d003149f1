/*
 * Describes a contact with five exposed string fields. Each constructor fills a different subset,
 * and any field it skips stays null.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactInfo {
	@Expose
	@SerializedName("contactAlias") public String contactAlias;
	@Expose
	@SerializedName("userName")     public String userName;
	@Expose
	@SerializedName("contactUserId")
	public String contactUserId;
	@Expose
	@SerializedName("identTypeCode")
	public String identTypeCode;
	@Expose
	@SerializedName("identNo") public String identNo;

	public ContactInfo() {
	}

	/**
	 * Fills only contactUserId, leaving alias, name and identity fields null.
	 */
	public ContactInfo(String contactUserId) {
		this.contactUserId = contactUserId;
	}

	/**
	 * Fills the name and identity type and number, leaving contactAlias and contactUserId null.
	 */
	public ContactInfo(String userName, String identTypeCode, String identNo) {
		this.userName = userName;
		this.identTypeCode = identTypeCode;
		this.identNo = identNo;
	}
}
