/*
 * Holds the fields of one DER-encoded certificate behind the Certificate interface. Since the
 * constructor is private, getInstance is the only way to build one. It stores the raw bytes and
 * their Base64 text first, then lets the native setCertificateImpl fill the parsed fields. If that
 * call reports failure it throws, so a half-filled instance never reaches a caller. Usage and type
 * stay 0 until setCertKind or setCertType is called.
 */
package com.lorvatix.mobile.ulantoolkit.certificate;

import android.util.Base64;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

import java.io.Serializable;
import java.util.Date;

/**
 * 从DER编码证书提取的信息
 *
 */
public class CertificateImpl implements Certificate, Serializable {
    private static final long serialVersionUID = 6309889756842190700L;

    private static String tag =
            "com.lorvatix.mobile.ulantoolkit.certificate.CertificateImpl";

    // 证书用途和证书类型
    private int certUsage;
    /**
     * Both default to 0, which CertUsage.withValue and CertType.withValue read as Sign and
     * RSA1024.
     */
    private int certType;

    // 证书的有效期起止日期
    private Date notBefore;
    private Date notAfter;
    private String serialNumber;
    private String subjectCN;
    private String issuerDN;
    private String subjectDN;
    private byte[] derCode;
    private String certEncode;

    private CertificateImpl() {

    }

    /**
     * 传入DER编码的证书（byte数组），构造证书实例
     *
     * @param derCode
     * @throws CodeException
     */
    public static CertificateImpl getInstance(byte[] derCode)
            throws CodeException {
        CertificateImpl result = new CertificateImpl();
        result.setDerCode(derCode);
        // Base64.DEFAULT wraps the output with line terminators, so certEncode can contain newline
        // characters.
        result.setCertEncode(new String(Base64.encode(derCode, Base64.DEFAULT)));

        // Any nonzero return counts as failure. It is logged and thrown as
        // CFCA_ERROR_INTERNAL_RUNTIME, so the native return value itself does not reach the
        // caller.
        if (0 != result.setCertificateImpl(derCode)) {
            CodeException e =
                    new CodeException(CodeException.CFCA_ERROR_INTERNAL_RUNTIME,
                            "Certificate Error");
            ToolkitLogger.logThrowable(tag, "native setCertificateImpl error", e);
            throw e;
        }
        return result;
    }

    // 由native层解析证书并回调下列setter填充字段
    private native int setCertificateImpl(byte[] derCode);


    private void setDerCode(byte[] derCode) {
        this.derCode = derCode;
    }

    private void setIssuerDN(String issuerDN) {
        this.issuerDN = issuerDN;
    }

    private void setNotAfter(long notAfterValue) {
        // Like setNotBefore, this takes seconds and scales them to the milliseconds Date expects,
        // e.g. 1500000000 becomes 1500000000000.
        this.notAfter = new Date(notAfterValue * 1000);
    }

    private void setNotBefore(long notBeforeValue) {
        this.notBefore = new Date(notBeforeValue * 1000);
    }

    private void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    private void setSubjectCN(String subjectCN) {
        this.subjectCN = subjectCN;
    }

    private void setSubjectDN(String subjectDN) {
        this.subjectDN = subjectDN;
    }

    private void setCertEncode(String certEncode) {
        this.certEncode = certEncode;
    }


    @Override
    public int getCertUsage() {
        return this.certUsage;
    }

    @Override
    public int getCertType() {
        return this.certType;
    }

    /**
     * Stores its argument in certUsage, the value getCertUsage returns.
     */
    public void setCertKind(int certUsage) {
        this.certUsage = certUsage;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    @Override
    public Date getNotBefore() {
        return this.notBefore;
    }

    @Override
    public Date getNotAfter() {
        return this.notAfter;
    }

    @Override
    public String getSerialNumber() {
        return this.serialNumber;
    }

    @Override
    public String getSubjectCN() {
        return this.subjectCN;
    }

    @Override
    public String getIssuerDN() {
        return issuerDN;
    }

    @Override
    public String getSubjectDN() {
        return subjectDN;
    }

    @Override
    public String getCertEncode() {
        return this.certEncode;
    }

    /**
     * 获取二进制Der编码证书数据
     *
     * @return Der编码证书数据
     */
    public byte[] getDerCode() {
        // Returns the array given to getInstance itself, not a copy, so changes made through
        // either reference show in the other.
        return derCode;
    }

}
