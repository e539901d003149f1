/*
 * Gson request body that sends one contact ID under contactId.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactIdRequest {
    @SerializedName("contactId")
    @Expose
    public String contactId;
}
