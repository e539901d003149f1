/*
 * Gson model carrying one access token string under the JSON key accessToken.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessTokenInfo2 {

  @Expose
  @SerializedName("accessToken")
  public String accessToken;

}
