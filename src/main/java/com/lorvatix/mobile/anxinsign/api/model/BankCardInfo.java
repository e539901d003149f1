/*
 * Gson model of a bank card submission: holder name, ID type code and number, card type, panNo,
 * phone number for the bank, cvn2 and valid date. BankCardInfoBuilder.build fills it through the
 * eight-argument constructor, and the no-argument constructor leaves every field null.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 银行卡信息
 */
public class BankCardInfo {

  public BankCardInfo() {
  }

  /**
   * The argument order must match BankCardInfoBuilder.build. All eight parameters are Strings, so
   * swapping two of them would still compile and would put the values in the wrong fields.
   */
  public BankCardInfo(String name, String idTypeCode, String idNo, String cardType, String panNo, String mobileForBank, String cvn2, String validDate) {
    this.name = name;
    this.idTypeCode = idTypeCode;
    this.idNo = idNo;
    this.cardType = cardType;
    this.panNo = panNo;
    this.mobileForBank = mobileForBank;
    this.cvn2 = cvn2;
    this.validDate = validDate;
  }

  @Expose
  @SerializedName("name")
  public String name;
  @Expose
  @SerializedName("idTypeCode")
  public String idTypeCode;
  @Expose
  @SerializedName("idNo")
  public String idNo;
  @Expose
  @SerializedName("cardType")
  public String cardType;
  @Expose
  @SerializedName("panNo")
  public String panNo;
  @Expose
  @SerializedName("mobileForBank")
  public String mobileForBank;
  @Expose
  @SerializedName("cvn2")
  public String cvn2;
  @Expose
  @SerializedName("validDate")
  public String validDate;

}
