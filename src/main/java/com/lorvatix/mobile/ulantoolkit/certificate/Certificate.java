/*
 * Read-only view of one certificate held on the key: its usage, type, validity dates, serial
 * number, names and encoding.
 */
package com.lorvatix.mobile.ulantoolkit.certificate;

import java.util.Date;

/**
 * 移动证书内的证书信息
 */
public interface Certificate {
    int getCertUsage();

    int getCertType();

    Date getNotBefore();

    Date getNotAfter();

    String getSerialNumber();

    String getSubjectCN();

    String getIssuerDN();

    String getSubjectDN();

    String getCertEncode();
}
