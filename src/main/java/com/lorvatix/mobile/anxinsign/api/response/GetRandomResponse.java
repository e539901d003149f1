/*
 * Reads the "getRandom" object as RandomInfo; RandomNumberResponse maps the same key to
 * SessionRequest.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.RandomInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRandomResponse extends BaseResponse {

    @Expose
    @SerializedName("getRandom")
    public RandomInfo random;
}
