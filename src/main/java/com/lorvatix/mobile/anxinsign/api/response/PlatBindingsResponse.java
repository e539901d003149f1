/*
 * Reply whose singular "platBinding" JSON key holds an array, read into the plural platBindings
 * List of ThirdPartyBinding.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.ThirdPartyBinding;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlatBindingsResponse extends BaseResponse {

    @Expose
    @SerializedName("platBinding")
    public List<ThirdPartyBinding> platBindings;
}
