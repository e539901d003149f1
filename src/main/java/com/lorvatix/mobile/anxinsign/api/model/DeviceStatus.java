/*
 * Gson response with two flag strings: whether device protection is on and whether a sign password
 * has been set.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceStatus {

  @Expose
  @SerializedName("deviceProtect")
  public String deviceProtect;

  @Expose
  @SerializedName("hasSignPassword")
  public String hasSignPassword;

  /**
   * Both getters return true only for the exact string "1". Null, "0" or any other value gives
   * false.
   */
  public boolean isDeviceProtected() {
    return StringUtils.isEqual("1", deviceProtect);
  }

  public boolean isSignPasswordSet() {
    return StringUtils.isEqual("1", hasSignPassword);
  }

}
