/*
 * Gson model carrying one random value string under the key random.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RandomInfo {

  @Expose
  @SerializedName("random")
  public String random;

}
