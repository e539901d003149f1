/*
 * Contact record that Gson fills from JSON and that moves between Android components as a
 * Parcelable. equals and hashCode use only the user name, ID type and ID number, so two records
 * with different contactId, alias, phone or email still count as equal. The three local-only
 * fields are never written to the parcel, so they are back at null, null and 0 after a round trip.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 联系人信息
 */
public class ContactInfo3 implements Parcelable {
    /**
     * 联系人ID
     */
    @SerializedName("contactId")
    @Expose
    public String contactId;

    /**
     * 联系人别名
     */
    @SerializedName("contactAlias")
    @Expose
    public String contactAlias;

    /**
     * 用户姓名
     */
    @SerializedName("userName")
    @Expose
    public String userName;

    /**
     * 证件类型
     */
    @SerializedName("identTypeCode")
    @Expose
    public String identTypeCode;

    /**
     * 证件号码
     */
    @SerializedName("identNo")
    @Expose
    public String identNo;

    /**
     * 邮箱
     */
    @SerializedName(value = "email")
    @Expose
    public String email;

    /**
     * 手机号
     */
    @SerializedName(value = "mobilePhone")
    @Expose
    public String mobilePhone;

    /**
     * 客户类型
     */
    @SerializedName(value = "userType")
    @Expose
    public String userType;
    /**
     * 仅本地使用，不参与序列化
     */
    @Expose(serialize = false, deserialize = false)
    public String localPath;
    @Expose(serialize = false, deserialize = false)
    public String localName;
    /**
     * Starts at 0 and is not parcelled, so a copy made through CREATOR always has 0.
     */
    @Expose(serialize = false, deserialize = false)
    public int pendingFlag  = 0;
    public ContactInfo3() {

    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass, so an instance of a subclass never equals a ContactInfo3.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContactInfo3 that = (ContactInfo3) o;
        if (userName != null ? !userName.equals(that.userName) : that.userName != null) {
            return false;
        }
        if (identTypeCode != null ? !identTypeCode.equals(that.identTypeCode) : that.identTypeCode != null) {
            return false;
        }
        // Compares the two ID numbers after passing each through StringUtils.nullToEmpty. The name
        // and ID type above use a plain null-aware equals check instead.
        return StringUtils.isEqual(StringUtils.nullToEmpty(identNo), StringUtils.nullToEmpty(that.identNo));
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with a multiplier of 31. For example, with
        // userName "A" (hash 65) and the other two fields null: 65, then 31*65 = 2015, then
        // 31*2015 = 62465.
        int result = userName != null ? userName.hashCode() : 0;
        result = 31 * result + (identTypeCode != null ? identTypeCode.hashCode() : 0);
        // A null identNo adds 0 to the hash. A non-null one is hashed after nullToEmpty.
        result = 31 * result + (identNo != null ? StringUtils.nullToEmpty(identNo).hashCode() : 0);
        return result;
    }


    /**
     * Reads the eight server fields in the order writeToParcel writes them. localPath, localName
     * and pendingFlag are not read, so they keep their defaults.
     */
    protected ContactInfo3(Parcel in) {
        this.contactId = in.readString();
        this.contactAlias = in.readString();
        this.userName = in.readString();
        this.identTypeCode = in.readString();
        this.identNo = in.readString();
        this.email = in.readString();
        this.mobilePhone = in.readString();
        this.userType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contactId);
        dest.writeString(this.contactAlias);
        dest.writeString(this.userName);
        dest.writeString(this.identTypeCode);
        dest.writeString(this.identNo);
        dest.writeString(this.email);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.userType);
    }

    public static final Creator<ContactInfo3> CREATOR = new Creator<ContactInfo3>() {
        @Override
        public ContactInfo3 createFromParcel(Parcel parcel) {
            return new ContactInfo3(parcel);
        }

        @Override
        public ContactInfo3[] newArray(int size) {
            return new ContactInfo3[size];
        }
    };
}
