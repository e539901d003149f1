/*
 * Gson request body for searching contracts. It sends page number, state, willing-expired flag,
 * name, type code, start and end time, signatory name and contract number. Every value is a
 * string, pageNo included, so callers format numbers and dates themselves.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractQuery {
    /**
     * 页码
     */
    @SerializedName("pageNo")
    @Expose
    public String pageNo;

    /**
     * 合同状态
     */
    @SerializedName("contractState")
    @Expose
    public String contractState;
    @SerializedName("willingExpired")
    @Expose
    public String willingExpired;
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
     * 开始时间
     */
    @SerializedName("startTime")
    @Expose
    public String startTime;
    /**
     * 结束时间
     */
    @SerializedName("endTime")
    @Expose
    public String endTime;
    /**
     * 签署对象姓名
     */
    @SerializedName("signatoryName")
    @Expose
    public String signatoryName;
    @SerializedName("contractNo")
    @Expose
    public String contractNo;
}
