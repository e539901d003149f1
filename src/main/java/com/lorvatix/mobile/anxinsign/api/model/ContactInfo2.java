/*
 * Gson model of a contact with contact ID, name, ID type code, ID number and an isCopy flag.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactInfo2 {

  @Expose
  @SerializedName("contactId")
  public String contactId;

  @Expose
  @SerializedName("name")
  public String name;

  @Expose
  @SerializedName("idTypeCode")
  public String idTypeCode;

  @Expose
  @SerializedName("idNo")
  public String idNo;

  /**
   * Starts as "0" for new instances. An isCopy value in the JSON payload overwrites it.
   */
  @Expose
  @SerializedName("isCopy")
  public String isCopy = "0";

}
