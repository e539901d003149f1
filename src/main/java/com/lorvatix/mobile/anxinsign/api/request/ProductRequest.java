/*
 * Token-carrying request body that sends a ProductInfo, built from a price version, under the JSON
 * key product.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ProductInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductRequest extends BaseRequest {

    @SerializedName("product")
    @Expose
    public ProductInfo product;
}
