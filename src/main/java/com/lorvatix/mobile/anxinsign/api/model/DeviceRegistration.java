/*
 * Gson request body that registers a device for fingerprint features, with a device ID and a
 * public key. Each of the two factory methods sets one of the two flags to "1" or "0" and leaves
 * the other null. A single request therefore toggles either fingerprint login or fingerprint
 * signing.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceRegistration {

  public DeviceRegistration() {
  }

  public static DeviceRegistration createFingerLoginRegistration(String deviceId, boolean fingerLoginEnable, String publicKey) {
    DeviceRegistration deviceRegistration = new DeviceRegistration();
    deviceRegistration.deviceId = deviceId;
    deviceRegistration.fingerLoginEnable = fingerLoginEnable ? "1" : "0";
    // Set to null so that, under Gson's default of skipping null fields, the signing flag is left
    // out of this login registration.
    deviceRegistration.fingerSignEnable = null;
    deviceRegistration.publicKey = publicKey;
    return deviceRegistration;
  }

  public static DeviceRegistration createFingerSignRegistration(String deviceId, boolean fingerSignEnable, String publicKey) {
    DeviceRegistration deviceRegistration = new DeviceRegistration();
    deviceRegistration.deviceId = deviceId;
    // Mirrors the login factory: the login flag is nulled so that only the signing flag carries a
    // value.
    deviceRegistration.fingerLoginEnable = null;
    deviceRegistration.fingerSignEnable = fingerSignEnable ? "1" : "0";
    deviceRegistration.publicKey = publicKey;
    return deviceRegistration;
  }

  /**
   * 设备Id
   */
  @Expose
  @SerializedName("deviceId")
  public String deviceId;

  /**
   * 是否启用指纹登录
   */
  @Expose
  @SerializedName("fingerLoginEnable")
  public String fingerLoginEnable;

  /**
   * 是否启用指纹签名
   */
  @Expose
  @SerializedName("fingerSignEnable")
  public String fingerSignEnable;

  /**
   * 公钥
   */
  @Expose
  @SerializedName("publicKey")
  public String publicKey;

}
