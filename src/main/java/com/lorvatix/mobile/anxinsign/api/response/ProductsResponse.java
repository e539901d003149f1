/*
 * Reply carrying a "products" array of ProductInfo and a "userSetting" object read as
 * PurchaseStatus; the two are parsed independently and either may be null.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.ProductInfo;
import com.lorvatix.mobile.anxinsign.api.model.PurchaseStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductsResponse extends BaseResponse {

    @Expose
    @SerializedName("products")
    public List<ProductInfo> products;
    @Expose
    @SerializedName("userSetting")
    public PurchaseStatus userSetting;
}
