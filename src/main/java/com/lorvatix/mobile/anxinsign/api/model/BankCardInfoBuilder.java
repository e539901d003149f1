/*
 * Fluent builder for BankCardInfo. Each setter stores one value and returns this so the calls can
 * be chained. build copies the eight stored fields into a new BankCardInfo through its positional
 * constructor.
 */
package com.lorvatix.mobile.anxinsign.api.model;

public class BankCardInfoBuilder {

  public BankCardInfoBuilder setName(String name) {
    this.name = name;
    return this;
  }

  public BankCardInfoBuilder setIdTypeCode(String idTypeCode) {
    this.idTypeCode = idTypeCode;
    return this;
  }

  public BankCardInfoBuilder setIdNo(String idNo) {
    this.idNo = idNo;
    return this;
  }

  public BankCardInfoBuilder setCardType(String cardType) {
    this.cardType = cardType;
    return this;
  }

  public BankCardInfoBuilder setPanNo(String panNo) {
    this.panNo = panNo;
    return this;
  }

  public BankCardInfoBuilder setMobileForBank(String mobileForBank) {
    this.mobileForBank = mobileForBank;
    return this;
  }

  public BankCardInfoBuilder setCvn2(String cvn2) {
    this.cvn2 = cvn2;
    return this;
  }

  public BankCardInfoBuilder setValidDate(String validDate) {
    this.validDate = validDate;
    return this;
  }

  /**
   * Fields that are never set stay null and pass through to BankCardInfo as null.
   */
  private String name;
  private String idTypeCode;
  private String idNo;
  private String cardType;
  private String panNo;
  private String mobileForBank;
  private String cvn2;
  private String validDate;

  /**
   * Each call creates a new instance from the current values, so the builder can be reused. Later
   * setter calls do not change objects that were already built.
   */
  public BankCardInfo build() {
    return new BankCardInfo(name, idTypeCode, idNo, cardType, panNo, mobileForBank, cvn2, validDate);
  }

}
