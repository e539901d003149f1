/*
 * Gson request body for creating a contract from a template. It carries the name, type code,
 * expiry, notice settings, an investment map and the signatory list.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ContractCreateRequest {
    /**
     * 合同模板ID
     */
    @SerializedName("templateId")
    @Expose
    public String templateId;

    /**
     * 合同名称
     */
    @SerializedName("contractName")
    @Expose
    public String contractName;
    /**
     * 合同分类编码
     */
    @SerializedName("contractTypeCode")
    @Expose
    public String contractTypeCode;
    @SerializedName("expiredDate")
    @Expose
    public String expiredDate;
    /*
    是否需要提醒
     */
    @SerializedName("isNotice")
    @Expose
    public String isNotice;
    /*
    提醒时间
     */
    @SerializedName("noticeDate")
    @Expose
    public String noticeDate;



    /**
     * Defaults to "0", so the request carries that value unless the caller sets another.
     */
    @SerializedName("isSubmitPay")
    @Expose
    public String isSubmitPay="0";

    /**
     * Gson writes this as a JSON object that maps string keys to string values.
     */
    @SerializedName("investmentInfo")
    @Expose
    public Map<String,String> investmentInfo;
    /**
     * 签约方
     */
    @SerializedName("signatories")
    @Expose
    public List<ContactInfo2> signatories;
}
