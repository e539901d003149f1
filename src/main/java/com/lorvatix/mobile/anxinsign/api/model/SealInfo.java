/*
 * Gson model of a seal with an ID, an image data string and a type.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SealInfo {

  @Expose
  @SerializedName("sealId")
  public String sealId;

  @Expose
  @SerializedName("signImageData")
  public String signImageData;

  @Expose
  @SerializedName("sealType")
  public String sealType;

  /**
   * True only when sealType is exactly "1". Other values, including null, give false.
   */
  public boolean isSealTypeOne() {
    return StringUtils.isEqual("1", sealType);
  }
}
