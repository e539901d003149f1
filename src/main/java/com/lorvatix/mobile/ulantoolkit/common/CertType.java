/*
 * Maps certificate key kinds to integer codes and back.
 */
package com.lorvatix.mobile.ulantoolkit.common;

/**
 * 证书类别
 *
 */
public enum CertType {

    /**
     *  RSA 1024
     */
    RSA1024(0),
    /**
     * RSA 2048
     */
    RSA2048(1),
    /**
     * SM2
     */
    SM2(2);

    private int value;

    private CertType(int value) {
        this.value = value;
    }

    public static CertType withValue(int value) {
        switch (value) {
            case 0:
                return RSA1024;
            case 1:
                return RSA2048;
            case 2:
                return SM2;
            default:
                // Any code outside 0 to 2 falls back to RSA1024, so withValue(9).getValue() yields
                // 0 rather than 9.
                return RSA1024;
        }
    }

    public final int getValue() {
        return this.value;
    }

}
