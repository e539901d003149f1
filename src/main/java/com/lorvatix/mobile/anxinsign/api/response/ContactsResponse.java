/*
 * Reply whose "contacts" JSON array becomes a List of ContactInfo3, beside the inherited head and
 * error fields.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsResponse extends BaseResponse {

    @Expose
    @SerializedName("contacts")
    public List<ContactInfo3> contacts;

}
