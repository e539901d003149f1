/*
 * Base for the JSON reply types here, carrying the "head", "errorCode" and "errorMessage" keys
 * that each subclass inherits beside its own payload.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.RequestHead;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @Expose
    @SerializedName("head")
    public RequestHead header;
    @Expose
    @SerializedName("errorCode")
    public String errorCode;
    @Expose
    @SerializedName("errorMessage")
    public String errorMessage;

    /**
     * Success means only that errorCode is null, for example because the key was absent; any
     * value, even an empty string, counts as failure.
     */
    public boolean isSuccess() {
        return errorCode == null;
    }
}
