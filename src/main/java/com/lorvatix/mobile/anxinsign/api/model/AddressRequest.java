/*
 * Gson request body carrying a single address string under the JSON key address. The no-argument
 * constructor leaves it null.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressRequest {

  public AddressRequest() {
  }

  public AddressRequest(String address) {
    this.address = address;
  }

  @Expose
  @SerializedName("address")
  public String address;

}
