/*
 * Login reply that can carry three independent payloads: "loginValidation" as AccessTokenInfo,
 * "fingerPrint" as FingerLoginConfig and "gesture" as GestureStatus. Each stays null when its key
 * is absent.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.AccessTokenInfo;
import com.lorvatix.mobile.anxinsign.api.model.FingerLoginConfig;
import com.lorvatix.mobile.anxinsign.api.model.GestureStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginValidationResponse extends BaseResponse {
    @Expose
    @SerializedName("loginValidation")
    public AccessTokenInfo loginValidation;

    @Expose
    @SerializedName("fingerPrint")
    public FingerLoginConfig fingerPrint;

    @Expose
    @SerializedName("gesture")
    public GestureStatus gesture;
}
