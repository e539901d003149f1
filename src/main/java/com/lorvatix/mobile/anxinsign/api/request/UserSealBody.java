/*
 * Gson body on BaseRequest that carries a SealInfo under the JSON key "userSeal".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.SealInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSealBody extends BaseRequest {
    @SerializedName("userSeal")
    @Expose
    public SealInfo userSeal;
}
