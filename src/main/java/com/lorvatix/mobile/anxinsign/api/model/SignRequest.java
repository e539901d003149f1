/*
 * Gson request body for signing a contract file. It combines the credentials (sign password or
 * fingerprint signature, signing certificate and device ID) with the target file and contract
 * number. It also holds the page and the signature rectangle, given by its lower-left and
 * upper-right corners, plus the location, time, seal ID and seal data. Every value, including the
 * page number and coordinates, is a string, so numbers must be formatted before they are assigned.
 * No constructor is declared, so all fields start null and are set directly.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignRequest {

  /**
   * 签名密码
   */
  @Expose
  @SerializedName("signPassword")
  public String signPassword;

  /**
   * 指纹签名密文
   */
  @Expose
  @SerializedName("fingerSignature")
  public String fingerSignature;

  /**
   * 签名证书
   */
  @Expose
  @SerializedName("signCert")
  public String signCert;

  /**
   * 设备ID
   */
  @Expose
  @SerializedName("deviceId")
  public String deviceId;

  /**
   * 文件ID
   */
  @Expose
  @SerializedName("fileId")
  public String fileId;

  /**
   * 文件合同号
   */
  @Expose
  @SerializedName("contractNo")
  public String contractNo;

  /**
   * 签名域所在页
   */
  @Expose
  @SerializedName("pageNo")
  public String pageNo;

  /**
   * 签名区域左下角x
   */
  @Expose
  @SerializedName("signLocationLBX")
  public String signLocationLBX;

  /**
   * 签名区域左下角y
   */
  @Expose
  @SerializedName("signLocationLBY")
  public String signLocationLBY;

  /**
   * 签名区域右上角x
   */
  @Expose
  @SerializedName("signLocationRUX")
  public String signLocationRUX;

  /**
   * 签名区域右上角y
   */
  @Expose
  @SerializedName("signLocationRUY")
  public String signLocationRUY;

  /**
   * 签名地点
   */
  @Expose
  @SerializedName("location")
  public String location;

  /**
   * 签名时间
   */
  @Expose
  @SerializedName("authorizationTime")
  public String authorizationTime;

  /**
   * 签章id
   */
  @Expose
  @SerializedName("signSealId")
  public String signSealId;

  /**
   * 签章数据
   */
  @Expose
  @SerializedName("signSealData")
  public String signSealData;

}
