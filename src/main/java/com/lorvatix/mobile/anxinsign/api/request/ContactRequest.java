/*
 * Token-carrying request body that sends a ContactQuery object under the JSON key contact, next to
 * loginValidation.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ContactQuery;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactRequest extends BaseRequest {
    @SerializedName("contact")
    @Expose
    public ContactQuery contact;
}
