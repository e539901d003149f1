/*
 * Holds certificate details that Gson reads from JSON and that pass between Android components as
 * a Parcelable. The parcel constructor and writeToParcel move the six strings in one fixed order,
 * which is not the field order, so the two must always change together. CREATOR rebuilds an
 * instance from a parcel through the protected constructor.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 证书信息
 */
public class CertInfo implements Parcelable {
    /**
     * 颁发者Dn
     */
    @SerializedName("issuerDn")
    @Expose
    public String issuerDn;

    /**
     * 证书拥有者证件号码
     */
    @SerializedName("idNo")
    @Expose
    public String idNo;

    /**
     * 证书拥有者DN
     */
    @SerializedName("dn")
    @Expose
    public String dn;

    /**
     * 证书的序列号
     */
    @SerializedName("serialNo")
    @Expose
    public String serialNo;

    /**
     * 证书有效期
     */
    @SerializedName("endTime")
    @Expose
    public String endTime;

    /**
     * 密钥ID
     */
    @SerializedName("keyId")
    @Expose
    public String keyId;

    public CertInfo() {
    }

    /**
     * Reads the strings in the exact order writeToParcel writes them (issuerDn, idNo, serialNo,
     * endTime, dn, keyId). If the orders differ, values shift into the wrong fields without any
     * error.
     */
    protected CertInfo(Parcel in) {
        this.issuerDn = in.readString();
        this.idNo = in.readString();
        this.serialNo = in.readString();
        this.endTime = in.readString();
        this.dn = in.readString();
        this.keyId = in.readString();
    }

    /**
     * True when keyId holds text, as judged by StringUtils.isNotEmpty. A cert built by the
     * no-argument constructor has a null keyId here.
     */
    public boolean hasKeyId() {
        return StringUtils.isNotEmpty(keyId);
    }

    @Override
    public String toString() {
        // Debug text listing all six fields, including the owner's ID number.
        return "Cert{" +
                "issuerDn='" + issuerDn + '\'' +
                ", idNo='" + idNo + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", endTime='" + endTime + '\'' +
                ", dn='" + dn + '\'' +
                ", keyId=" + keyId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.issuerDn);
        dest.writeString(this.idNo);
        dest.writeString(this.serialNo);
        dest.writeString(this.endTime);
        dest.writeString(this.dn);
        dest.writeString(this.keyId);
    }

    public static final Creator<CertInfo> CREATOR = new Creator<CertInfo>() {
        @Override
        public CertInfo createFromParcel(Parcel parcel) {
            return new CertInfo(parcel);
        }

        @Override
        public CertInfo[] newArray(int size) {
            return new CertInfo[size];
        }
    };
}
