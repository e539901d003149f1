/*
 * Maps symmetric ciphers to integer codes and back. The constants are declared from code 2 down to
 * 0, so only RC4's ordinal() equals its code.
 */
package com.lorvatix.mobile.ulantoolkit.common;

/**
 * 对称加密算法
 *
 */

public enum SymAlg {

    /**
     * SM4
     */
    SM4(2),

    /**
     * RC4
     */
    RC4(1),

    /**
     * DES_EDE3_CBC
     */
    DES_EDE3_CBC(0);

    private int value;

    private SymAlg(int value) {
        this.value = value;
    }

    public static SymAlg withValue(int value) {
        // Any code outside 0 to 2, such as 7, falls through to the preset RC4.
        SymAlg alg = RC4;
        switch (value) {
            case 0:
                alg = DES_EDE3_CBC;
                break;
            case 1:
                alg = RC4;
                break;
            case 2:
                alg = SM4;
                break;

        }
        return alg;
    }

    public final int getValue() {
        return this.value;
    }
}
