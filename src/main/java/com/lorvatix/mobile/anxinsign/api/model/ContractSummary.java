/*
 * Gson model of a contract summary: number, name, type code and expiry date, each kept as the raw
 * JSON string.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractSummary {
    /**
     * 合同编号
     */
    @SerializedName("contractNo")
    @Expose
    public String contractNo;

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
    /**
     * The expiry stays text; no date parsing happens in this class.
     */
    @SerializedName("expiredDate")
    @Expose
    public String expiredDate;
}
