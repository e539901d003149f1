/*
 * Maps certificate usages, signing or encryption, to integer codes and back.
 */
package com.lorvatix.mobile.ulantoolkit.common;

/**
 * 证书用途
 *
 */
public enum CertUsage {

    /**
     * 签名证书
     */
    Sign(0),
    /**
     * 加密证书
     */
    Encrypt(1);


    private int value;

    /**
     * Constructor
     *
     * @param value
     */
    private CertUsage(int value) {
        this.value = value;
    }

    public static CertUsage withValue(int value) {
        // Starting from Sign means any code other than 1, such as 5 or -1, resolves to Sign, whose
        // getValue then returns 0.
        CertUsage result = Sign;

        switch (value) {
            case 0:
                result = Sign;
                break;

            case 1:
                result = Encrypt;
                break;

            default:
                break;
        }

        return result;
    }

    public final int getValue() {
        return this.value;
    }

}
