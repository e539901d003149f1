/*
 * Gson request body carrying one contact user ID under the key contactUserId. The no-argument
 * constructor leaves it null.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactUserIdRequest {

  public ContactUserIdRequest() {

  }

  public ContactUserIdRequest(String contactUserId) {
    this.contactUserId = contactUserId;
  }

  @Expose
  @SerializedName("contactUserId")
  public String contactUserId;

}
