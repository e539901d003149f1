/*
 * Gson request body for gesture password settings. Three factories fill the fields for enabling
 * the gesture, disabling it, or toggling track visibility, and pass null for the fields each
 * operation does not use. The five-argument constructor always turns validateToken into "1" or
 * "0".
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GestureRequest {

  /**
   * trackVisible is passed through as a string here, unlike setTrackVisible, which converts a
   * boolean.
   */
  public static GestureRequest enableGesture(String gesturePassword, String trackVisible) {
    return new GestureRequest(gesturePassword, null, "1", trackVisible, false);
  }

  /**
   * Disabling sends encryptedRandom instead of the gesture password, together with gestureEnable
   * "0".
   */
  public static GestureRequest disableGesture(String encryptedRandom, boolean validateToken) {
    return new GestureRequest(null, encryptedRandom, "0", null, validateToken);
  }

  /**
   * Only trackVisible is set. gestureEnable is null, so this request does not carry an enabled
   * state.
   */
  public static GestureRequest setTrackVisible(boolean trackVisible) {
    return new GestureRequest(null, null, null, trackVisible ? "1" : "0", false);
  }

  public GestureRequest() {
  }

  public GestureRequest(String gesturePassword, String encryptedRandom, String gestureEnable, String trackVisible, boolean validateToken) {
    this.gesturePassword = gesturePassword;
    this.encryptedRandom = encryptedRandom;
    this.gestureEnable = gestureEnable;
    this.trackVisible = trackVisible;
    this.validateToken = validateToken ? "1" : "0";
  }

  /**
   * 手势密码
   */
  @Expose
  @SerializedName("gesturePassword")
  public String gesturePassword;

  /**
   * 加密的随机数
   */
  @Expose
  @SerializedName("encryptedRandom")
  public String encryptedRandom;

  /**
   * 是否启用手势开关
   * 0: 否
   * 1: 是
   */
  @Expose
  @SerializedName("gestureEnable")
  public String gestureEnable;

  /**
   * 是否显示轨迹开关
   * 0: 否
   * 1: 是
   */
  @Expose
  @SerializedName("trackVisible")
  public String trackVisible;

  /**
   * 是否使用token验证手势
   * 0: 否
   * 1: 是
   */
  @Expose
  @SerializedName("validateToken")
  public String validateToken;

}
