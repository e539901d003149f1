/*
 * Gson body on BaseRequest carrying a ProductInfo under the JSON key "product".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ProductInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductBody extends BaseRequest {
    @SerializedName("product")
    @Expose
    public ProductInfo product;
}
