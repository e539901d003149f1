/*
 * Gson request body with a new password and an optional old password.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PasswordRequest {

  public PasswordRequest() {
  }

  /**
   * The single-argument form leaves oldPassword null. The two-argument form sets both, taking the
   * old password first.
   */
  public PasswordRequest(String password) {
    this.password = password;
  }

  public PasswordRequest(String oldPassword, String password) {
    this.oldPassword = oldPassword;
    this.password = password;
  }

  /**
   * 密码
   */
  @Expose
  @SerializedName("password")
  public String password;

  /**
   * 旧密码
   */
  @Expose
  @SerializedName("oldPassword")
  public String oldPassword;

}
