/*
 * Token-carrying request body sending BankCardInfo under the JSON key realNameAuthentication;
 * createRealNameAuthRequest fills it.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.BankCardInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RealNameAuthRequest extends BaseRequest {

    @SerializedName("realNameAuthentication")
    @Expose
    public BankCardInfo realNameAuthentication;

}
