/*
 * Reply whose single "contact" JSON object is read into a ContactIdRequest, beside the inherited
 * head and error fields.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.ContactIdRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactResponse extends BaseResponse {
    @Expose
    @SerializedName("contact")
    public ContactIdRequest contact;
}
