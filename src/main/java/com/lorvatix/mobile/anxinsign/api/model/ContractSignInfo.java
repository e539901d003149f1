/*
 * Gson body that pairs a contract number with the contract hash and the user's signature over the
 * contract's attribute data, all kept as strings.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractSignInfo {
    /**
     * 合同编号
     */
    @SerializedName("contractNo")
    @Expose
    public String contractNo;

    /**
     * 合同哈希值
     */
    @SerializedName("contractHash")
    @Expose
    public String contractHash;

    /**
     * 用户对合同属性信息的签名值
     */
    @SerializedName("signatureOfAttr")
    @Expose
    public String signatureOfAttr;
}
