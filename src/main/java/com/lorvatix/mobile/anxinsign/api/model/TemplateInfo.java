/*
 * Contract template record that Gson fills from JSON, including the template's HTML content. It
 * moves between Android components as a Parcelable, with CREATOR rebuilding it through the
 * protected parcel constructor.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 合同模板信息
 */
public class TemplateInfo implements Parcelable {
    /**
     * 模板ID
     */
    @SerializedName("templateId")
    @Expose
    public String templateId;

    /**
     * 合同标题
     */
    @SerializedName("contractTitle")
    @Expose
    public String contractTitle;

    /**
     * 模板内容
     */
    @SerializedName("contentHtml")
    @Expose
    public String contentHtml;

    /**
     * 合同类型编码
     */
    @SerializedName("contractTypeCode")
    @Expose
    public String contractTypeCode;

    public TemplateInfo() {}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is templateId, contractTypeCode, contractTitle, contentHtml, which is
        // not the field order. The parcel constructor must read in this same order, or values land
        // in the wrong fields with no error.
        dest.writeString(this.templateId);
        dest.writeString(this.contractTypeCode);
        dest.writeString(this.contractTitle);
        dest.writeString(this.contentHtml);
    }

    /**
     * Reads one string at a time, mirroring the order writeToParcel writes them.
     */
    protected TemplateInfo(Parcel in) {
        this.templateId = in.readString();
        this.contractTypeCode = in.readString();
        this.contractTitle = in.readString();
        this.contentHtml = in.readString();
    }

    public static final Creator<TemplateInfo> CREATOR = new Creator<TemplateInfo>() {
        @Override
        public TemplateInfo createFromParcel(Parcel parcel) {
            return new TemplateInfo(parcel);
        }

        @Override
        public TemplateInfo[] newArray(int size) {
            return new TemplateInfo[size];
        }
    };
}
