package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.RequestHead;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Root of every request body: the head with the time and locale of the request.
 */
public class BaseRequest2 {
    @SerializedName("head")
    @Expose
    public RequestHead head = new RequestHead();
}
