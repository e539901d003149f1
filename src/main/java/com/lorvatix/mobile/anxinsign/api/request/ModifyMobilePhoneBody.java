/*
 * Gson body on BaseRequest that serializes a ChangePhoneRequest under the JSON key
 * "modifyMobilePhone".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ChangePhoneRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModifyMobilePhoneBody extends BaseRequest {
    @SerializedName("modifyMobilePhone")
    @Expose
    public ChangePhoneRequest modifyMobilePhone;
}
