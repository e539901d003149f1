/*
 * Gson model of a device tied to a user, with device name, system and a trusted flag. equals and
 * hashCode look only at userId and deviceId. The same device with a changed name or trust flag
 * therefore counts as equal, for example when it is stored in a set.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrustedDevice {

  public TrustedDevice() {
  }

  public TrustedDevice(String userId, String deviceId, String deviceName, String deviceSystem, String isTrusted) {
    this.userId = userId;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.deviceSystem = deviceSystem;
    this.isTrusted = isTrusted;
  }

  @Expose
  @SerializedName("userId")
  public String userId;

  @Expose
  @SerializedName("deviceId")
  public String deviceId;

  @Expose
  @SerializedName("deviceName")
  public String deviceName;

  @Expose
  @SerializedName("deviceSystem")
  public String deviceSystem;

  @Expose
  @SerializedName("isTrusted")
  public String isTrusted;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Uses instanceof rather than getClass, so an instance of a subclass can compare equal.
    if (!(o instanceof TrustedDevice)) {
      return false;
    }

    TrustedDevice device = (TrustedDevice) o;

    if (userId != null ? !userId.equals(device.userId) : device.userId != null) {
      return false;
    }
    return !(deviceId != null ? !deviceId.equals(device.deviceId) : device.deviceId != null);

  }

  /**
   * Hashes the same two fields that equals compares. A null field contributes 0.
   */
  @Override
  public int hashCode() {
    int result = userId != null ? userId.hashCode() : 0;
    result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
    return result;
  }
}
