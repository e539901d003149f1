/*
 * Gson model for payment parameters whose Java field names differ from the lowercase JSON keys,
 * such as noncestr, appid and partnerid. The key package is a Java keyword, so it maps to the
 * field packageName.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 支付参数封装类
 */
public class PayParams {
    @SerializedName("noncestr")
    @Expose
    public String nonceStr;
    /*应用ID*/
    @SerializedName("appid")
    @Expose
    public String appId;
    /*商家ID*/
    @SerializedName("partnerid")
    @Expose
    public String partnerId;
    /*预支付订单*/
    @SerializedName("prepayid")
    @Expose
    public String prepayId;
    /*包名*/
    @SerializedName("package")
    @Expose
    public String packageName;
    /**
     * Kept as a string rather than a number.
     */
    @SerializedName("timestamp")
    @Expose
    public String timestamp;
    /*签名*/
    @SerializedName("sign")
    @Expose
    public String sign;
}
