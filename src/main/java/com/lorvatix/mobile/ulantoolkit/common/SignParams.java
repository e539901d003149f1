/*
 * Fixed inputs for one signing call: which certificate signs, the hash algorithm, the PIN, the
 * data, the output format, and whether the data is already a hash. Every value is set in the
 * constructor and then only read through getters.
 */
package com.lorvatix.mobile.ulantoolkit.common;

/**
 * 签名参数
 */
public class SignParams {
    private CertType certType;
    private SignHash signHash;
    private String pin;
    private byte[] data;
    private SignFormat signFormat;
    private boolean externHash;

    /**
     * @param externHash true：data 为外部计算的哈希值，false：data 为原文
     */
    public SignParams(CertType certType, SignHash signHash, String pin, byte[] data,
                      SignFormat signFormat, boolean externHash) {
        this.certType = certType;
        this.signHash = signHash;
        this.pin = pin;
        this.data = data;
        this.signFormat = signFormat;
        this.externHash = externHash;
    }

    public CertType getCertType() {
        return certType;
    }

    public SignHash getSignHash() {
        return signHash;
    }

    public String getPin() {
        return pin;
    }

    /**
     * Returns the array the caller passed in, so later changes to that array show up here.
     */
    public byte[] getData() {
        return data;
    }

    public SignFormat getSignFormat() {
        return signFormat;
    }

    public boolean isExternHash() {
        return externHash;
    }
}
