/*
 * Token-carrying request body that sends a full ContactInfo object under the JSON key contact.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactInfoRequest extends BaseRequest {
    @SerializedName("contact")
    @Expose
    public ContactInfo contact;
}
