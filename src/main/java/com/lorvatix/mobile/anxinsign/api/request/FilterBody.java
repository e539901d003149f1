/*
 * Gson body on BaseRequest with a PageRequest serialized under the JSON key "filter".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.PageRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterBody extends BaseRequest {
    @SerializedName("filter")
    @Expose
    public PageRequest filter;
}
