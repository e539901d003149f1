/*
 * Gson model of an account: email or mobile phone, user type, user state, ID number and password.
 * The full constructor puts the account string into exactly one of the two contact fields.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountInfo {

  public AccountInfo() {
  }

  public AccountInfo(int type, String account, String userType, String userState, String idNo, String password) {
    // A type of 1 stores the account as email. Any other value, e.g. 0 or 2, stores it as
    // mobilePhone and leaves email null.
    if (type == 1) {
      this.email = account;
    } else {
      this.mobilePhone = account;
    }
    this.userType = userType;
    this.userState = userState;
    this.idNo = idNo;
    this.password = password;
  }

  @Expose
  @SerializedName("email")
  public String email;
  @Expose
  @SerializedName("mobilePhone")
  public String mobilePhone;
  @Expose
  @SerializedName("userType")
  public String userType;
  @Expose
  @SerializedName("userState")
  public String userState;
  @Expose
  @SerializedName("idNo")
  public String idNo;
  @Expose
  @SerializedName("password")
  public String password;

}
