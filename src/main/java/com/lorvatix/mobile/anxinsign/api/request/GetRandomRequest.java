/*
 * Sends a SessionRequest under the JSON key getRandom and, unlike BaseRequest subclasses, declares
 * no loginValidation field of its own.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.SessionRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRandomRequest extends BaseRequest2 {

    @SerializedName("getRandom")
    @Expose
    public SessionRequest getRandom;
}
