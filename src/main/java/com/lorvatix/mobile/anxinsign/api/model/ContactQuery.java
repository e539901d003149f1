/*
 * Builds a contact lookup keyed by one of two IDs. The static factories set exactly one key and
 * leave the other null.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactQuery {
	@Expose
	@SerializedName("contactId")
	public String contactId;
	@Expose
	@SerializedName("contactUserId")
	public String contactUserId;

	/**
	 * Example: ofContactId("c1") yields contactId "c1" and contactUserId null.
	 */
	public static ContactQuery ofContactId(String contactId) {
		return new ContactQuery(contactId, null);
	}

	public static ContactQuery ofContactUserId(String contactUserId) {
		return new ContactQuery(null, contactUserId);
	}

	public ContactQuery() {
	}

	public ContactQuery(String contactId, String contactUserId) {
		this.contactId = contactId;
		this.contactUserId = contactUserId;
	}

}
