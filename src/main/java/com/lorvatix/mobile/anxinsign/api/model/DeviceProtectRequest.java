/*
 * Gson request body for the device protection switch, which is sent as "1" or "0".
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceProtectRequest {

  public DeviceProtectRequest() {
  }

  /**
   * true becomes "1" and false becomes "0". isDeviceProtected reverses this and treats null or any
   * other string as false.
   */
  public DeviceProtectRequest(boolean deviceProtect) {
    this.deviceProtect = deviceProtect ? "1" : "0";
  }

  /**
   * 是否启用设备锁
   */
  @Expose
  @SerializedName("deviceProtect")
  public String deviceProtect;

  public boolean isDeviceProtected() {
    return StringUtils.isEqual("1", deviceProtect);
  }

}
