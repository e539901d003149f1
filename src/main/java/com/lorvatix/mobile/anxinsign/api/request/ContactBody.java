/*
 * Gson body on BaseRequest carrying a ContactInfo3 under the JSON key "contact".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactBody extends BaseRequest {
    @SerializedName("contact")
    @Expose
    public ContactInfo3 contact;
}
