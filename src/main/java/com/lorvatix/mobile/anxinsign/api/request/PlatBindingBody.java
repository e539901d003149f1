/*
 * Body on BaseRequest with a PlatformInfo under "platBinding"; PlatBindingInfoBody uses the same
 * key for a PlatformCheckRequest.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.PlatformInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlatBindingBody extends BaseRequest {
    @SerializedName("platBinding")
    @Expose
    public PlatformInfo platBinding;
}
