/*
 * Gson request body that pairs a platform ID with a check code. The only constructor takes both
 * values.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlatformCheckRequest {

  public PlatformCheckRequest(String platId, String checkCode) {
    this.platId = platId;
    this.checkCode = checkCode;
  }

  @Expose
  @SerializedName("platId")
  public String platId;

  @Expose
  @SerializedName("checkCode")
  public String checkCode;

}
