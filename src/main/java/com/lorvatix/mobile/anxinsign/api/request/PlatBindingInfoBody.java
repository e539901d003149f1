/*
 * Body on BaseRequest with a PlatformCheckRequest under "platBinding", the key PlatBindingBody
 * fills with a PlatformInfo.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.PlatformCheckRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlatBindingInfoBody extends BaseRequest {
    @SerializedName("platBinding")
    @Expose
    public PlatformCheckRequest platBinding;
}
