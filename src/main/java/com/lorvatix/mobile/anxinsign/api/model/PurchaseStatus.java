/*
 * Gson response with a single first-purchase flag string.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchaseStatus {

  @Expose
  @SerializedName("hadFirstPurchase")
  public String hadFirstPurchase;

  /**
   * True only when hadFirstPurchase is exactly "1". Null or any other value gives false.
   */
  public boolean hasFirstPurchase() {
    return StringUtils.isEqual("1", hadFirstPurchase);
  }

}
