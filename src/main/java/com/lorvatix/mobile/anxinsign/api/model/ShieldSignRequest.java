/*
 * Gson request body with a shield-only flag string and a signature.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShieldSignRequest {

  public ShieldSignRequest() {
  }

  /**
   * signByShieldOnly is stored exactly as given and is not converted from a boolean, so the caller
   * chooses the string.
   */
  public ShieldSignRequest(String signByShieldOnly, String signature) {
    this.signByShieldOnly = signByShieldOnly;
    this.signature = signature;
  }

  /**
   * 是否仅使用盾版签
   */
  @Expose
  @SerializedName("signByShieldOnly")
  public String signByShieldOnly;

  /**
   * 签名
   */
  @Expose
  @SerializedName("signature")
  public String signature;

  /**
   * Returns true only for the exact string "1". Null or any other value gives false.
   */
  public boolean isSignByShieldOnly() {
    return StringUtils.isEqual("1", signByShieldOnly);
  }

}
