/*
 * Gson model of a message with an integer type, a data string and a time string.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 消息
 */
public class Notice {

  public Notice() {
  }

  public Notice(int type, String data, String time) {
    this.type = type;
    this.data = data;
    this.time = time;
  }

  /**
   * type is a primitive int, so it is 0 when it is never set or is absent from the JSON.
   */
  @Expose
  @SerializedName("type")
  public int    type;
  @Expose
  @SerializedName("data")
  public String data;
  @Expose
  @SerializedName("time")
  public String time;

}
