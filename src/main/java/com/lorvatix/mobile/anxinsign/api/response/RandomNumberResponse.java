/*
 * Reads the "getRandom" object as SessionRequest; GetRandomResponse maps the same key to
 * RandomInfo.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.SessionRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RandomNumberResponse extends BaseResponse {
    @Expose
    @SerializedName("getRandom")
    public SessionRequest random;
}
