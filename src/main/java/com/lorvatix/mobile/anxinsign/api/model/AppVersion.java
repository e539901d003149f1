/*
 * Describes the latest app release as received through Gson. Every numeric field is kept as a
 * string and parsed on demand through ContractUtils, with a default. isForceUpdate combines the
 * server flag with a comparison of the minimum supported version against a fixed value. The class
 * is also Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must keep the same nine-field order.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * App版本信息
 */
public class AppVersion implements Parcelable {

  public AppVersion() {
  }

  @Expose
  @SerializedName("appId")
  public String appId;            // 分配的唯一标识
  @Expose
  @SerializedName("appName")
  public String appName;          // app名称
  @Expose
  @SerializedName("versionCode")
  public String versionCode;      // 最新版本号
  @Expose
  @SerializedName("versionName")
  public String versionName;      // 最新版本名
  @Expose
  @SerializedName("minSupportedVersionCode")
  public String minSupportedVersionCode;          // 支持的最小版本号,如果当前版本小于此版本号，则应该强制用户升级
  @Expose
  @SerializedName("sha1")
  public String sha1;             // 最新版本安装包sha1
  @Expose
  @SerializedName("forceUpdate")
  public String forceUpdate;      // 是否强制更新（0-否，1-是）
  @Expose
  @SerializedName("updatePrompts")
  public String updatePrompts;    // 版本更新提示信息
  @Expose
  @SerializedName("size")
  public String size;             // 最新安装包文件大小（单位：bytes）

  /**
   * Passes 1 as the default to ContractUtils.parseIntOrDefault, and getMinSupportedVersionCode
   * does the same.
   */
  public int getVersionCode() {
    return ContractUtils.parseIntOrDefault(versionCode, 1);
  }

  public int getMinSupportedVersionCode() {
    return ContractUtils.parseIntOrDefault(minSupportedVersionCode, 1);

  }

  /**
   * Passes 0L as the default for the size string.
   */
  public long getSize() {
    return ContractUtils.parseLongOrDefault(size, 0L);
  }

  /**
   * True when forceUpdate is exactly "1" or the minimum supported version is above 40. For
   * example, minSupportedVersionCode "41" forces an update and "40" does not. A value that yields
   * the default of 1 does not force one either.
   */
  public boolean isForceUpdate() {
    return StringUtils.isEqual("1", forceUpdate) || 40 < getMinSupportedVersionCode();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the nine string fields in declaration order. The Parcel constructor reads them back in
   * the same order, so adding a field means updating both at the same position.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.appId);
    dest.writeString(this.appName);
    dest.writeString(this.versionCode);
    dest.writeString(this.versionName);
    dest.writeString(this.minSupportedVersionCode);
    dest.writeString(this.sha1);
    dest.writeString(this.forceUpdate);
    dest.writeString(this.updatePrompts);
    dest.writeString(this.size);
  }

  protected AppVersion(Parcel in) {
    this.appId = in.readString();
    this.appName = in.readString();
    this.versionCode = in.readString();
    this.versionName = in.readString();
    this.minSupportedVersionCode = in.readString();
    this.sha1 = in.readString();
    this.forceUpdate = in.readString();
    this.updatePrompts = in.readString();
    this.size = in.readString();
  }

  /**
   * Creator required by Parcelable. newArray allocates an array of the given size, and
   * createFromParcel delegates to the protected Parcel constructor.
   */
  public static final Creator<AppVersion> CREATOR = new Creator<AppVersion>() {
    @Override
    public AppVersion[] newArray(int size) {
      return new AppVersion[size];
    }

    @Override
    public AppVersion createFromParcel(Parcel source) {
      return new AppVersion(source);
    }
  };
}
