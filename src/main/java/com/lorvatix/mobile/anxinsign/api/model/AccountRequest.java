/*
 * Gson request body naming an account by mobile phone or email, with a user type and an operation
 * type.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountRequest {

  public AccountRequest() {
  }

  public AccountRequest(boolean isMobile, String account, String userType, String operationType) {
    // isMobile picks the target field and the other contact field stays null. The flag here is a
    // boolean, unlike the int type used by AccountInfo.
    if (isMobile) {
      this.mobilePhone = account;
    } else {
      this.email = account;
    }
    this.userType = userType;
    this.operationType = operationType;
  }

  @Expose
  @SerializedName("mobilePhone")
  public String mobilePhone;
  @Expose
  @SerializedName("email")
  public String email;
  @Expose
  @SerializedName("userType")
  public String userType;
  @Expose
  @SerializedName("operationType")
  public String operationType;

}
