/*
 * Gson model of a platform with an ID and a name.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlatformInfo {

  public PlatformInfo() {
  }

  /**
   * ID-only form, which sets platName to null.
   */
  public PlatformInfo(String id) {
    this.platId = id;
    this.platName = null;
  }

  public PlatformInfo(String id, String name) {
    this.platId = id;
    this.platName = name;
  }

  @Expose
  @SerializedName("platId")
  public String platId;

  @Expose
  @SerializedName("platName")
  public String platName;

}
