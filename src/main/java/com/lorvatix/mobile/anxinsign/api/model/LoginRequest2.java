/*
 * Gson login request that identifies the user by mobile phone or email, plus a check code and a
 * user type. Device ID, name and system can be added. Both constructors put the account into
 * exactly one of the two contact fields.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest2 {

  public LoginRequest2() {

  }

  public LoginRequest2(boolean byMobile, String account, String checkCode, String userType) {
    // byMobile true stores the account as mobilePhone and false stores it as email. The other
    // field stays null.
    if (byMobile) {
      this.mobilePhone = account;
    } else {
      this.email = account;
    }
    this.checkCode = checkCode;
    this.userType = userType;
  }

  /**
   * Same as the four-argument form, but it also fills the three device fields. With the shorter
   * constructor those fields stay null.
   */
  public LoginRequest2(boolean byMobile, String account, String checkCode, String userType, String deviceId, String deviceName, String deviceSystem) {
    if (byMobile) {
      this.mobilePhone = account;
    } else {
      this.email = account;
    }
    this.checkCode = checkCode;
    this.userType = userType;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.deviceSystem = deviceSystem;
  }

  /**
   * 手机号码
   */
  @Expose
  @SerializedName("mobilePhone")
  public String mobilePhone;

  /**
   * Email
   */
  @Expose
  @SerializedName("email")
  public String email;

  /**
   * 验证码
   */
  @Expose
  @SerializedName("checkCode")
  public String checkCode;

  /**
   * 用户身份
   */
  @Expose
  @SerializedName("userType")
  public String userType;

  /**
   * 设备ID
   */
  @Expose
  @SerializedName("deviceId")
  public String deviceId;

  /**
   * 设备名称
   */
  @Expose
  @SerializedName("deviceName")
  public String deviceName;

  /**
   * 设备系统
   */
  @Expose
  @SerializedName("deviceSystem")
  public String deviceSystem;

}
