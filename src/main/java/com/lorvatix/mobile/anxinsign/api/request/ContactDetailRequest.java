/*
 * Token-carrying request body with a contact user ID object, which Gson writes under the JSON key
 * contact.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ContactUserIdRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactDetailRequest extends BaseRequest {
    @SerializedName("contact")
    @Expose
    public ContactUserIdRequest contact;

}
