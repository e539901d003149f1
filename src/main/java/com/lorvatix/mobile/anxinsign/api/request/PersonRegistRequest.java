/*
 * Registration body on BaseRequest2 with no loginValidation field of its own; it sends a
 * PersonRegisterRequest under the JSON key personRegist.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.PersonRegisterRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonRegistRequest extends BaseRequest2 {
    @SerializedName("personRegist")
    @Expose
    public PersonRegisterRequest personRegist;
}
