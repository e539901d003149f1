/*
 * Gson request body that refuses a contract by pairing its contract number with a refusal reason.
 * The no-argument constructor leaves both fields null.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefuseRequest {

  public RefuseRequest() {
  }

  public RefuseRequest(String contractNo, String refuseReason) {
    this.contractNo = contractNo;
    this.refuseReason = refuseReason;
  }

  @Expose
  @SerializedName("contractNo")
  public String contractNo;

  @Expose
  @SerializedName("refuseReason")
  public String refuseReason;

}
