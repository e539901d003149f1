/*
 * Gson reply model for one contract's detail. It holds the number, name, state, refusal reason,
 * creation time and expiry date as raw strings, plus a list of SignedRecord entries read from the
 * signatories key.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractDetail {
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
     * 合同状态
     */
    @SerializedName("contractState")
    @Expose
    public String contractState;
    /**
     * 否决原因
     */
    @SerializedName("refuseReason")
    @Expose
    public String refuseReason;
    /**
     * 合同创建时间
     */
    @SerializedName("createTime")
    @Expose
    public String createTime;
    /**
     * 合同过期日期
     */
    @SerializedName(value = "expiredDate")
    @Expose
    public String expiredDate;

    /**
     * 签约方信息
     */
    @SerializedName("signatories")
    @Expose
    public List<SignedRecord> signatories;
}
