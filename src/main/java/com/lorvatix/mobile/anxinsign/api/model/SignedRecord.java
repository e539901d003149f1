/*
 * Gson model of a signing record with name, ID number, sign time and copy flag. Equality is by
 * value on the first three fields.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignedRecord {

  @Expose
  @SerializedName("name")
  public String name;

  @Expose
  @SerializedName("idNo")
  public String idNo;

  @Expose
  @SerializedName("signTime")
  public String signTime;

  @Expose
  @SerializedName("isCopy")
  public String isCopy;

  /**
   * Compares name, idNo and signTime with null-safe checks and ignores isCopy, so two records that
   * differ only in isCopy are equal. The getClass check means a subclass instance never equals a
   * SignedRecord.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;

    SignedRecord that = (SignedRecord) o;

    if (name != null ? !name.equals(that.name) : that.name != null)
      return false;
    if (idNo != null ? !idNo.equals(that.idNo) : that.idNo != null)
      return false;
    return !(signTime != null
                     ? !signTime.equals(that.signTime)
                     : that.signTime != null);

  }

  /**
   * Uses the same three fields as equals, combined with the 31 multiplier, so equal records hash
   * equally. A null field contributes 0.
   */
  @Override
  public int hashCode() {
    int result = (name != null ? name.hashCode() : 0);
    result = 31 * result + (idNo != null ? idNo.hashCode() : 0);
    result = 31 * result + (signTime != null ? signTime.hashCode() : 0);
    return result;
  }
}
