/*
 * Maps signing hash algorithms to integer codes and back; the codes do not follow declaration
 * order.
 */
package com.lorvatix.mobile.ulantoolkit.common;

/**
 * 描述签名算法
 *
 */

public enum SignHash {

    SHA1(0),

    SHA256(2),

    SHA512(4),

    MD5(5),

    /**
     * SM3 is declared last yet has code 1, so its ordinal() differs from its getValue().
     */
    SM3(1);


    private int value;

    private SignHash(int value) {
        this.value = value;
    }

    public static SignHash withValue(int value) {
        // Unknown codes, including the unassigned 3, resolve to SHA1.
        SignHash result = SHA1;

        switch (value) {
            case 0:
                result = SHA1;
                break;
            case 1:
                result = SM3;
                break;
            case 2:
                result = SHA256;
                break;
            case 4:
                result = SHA512;
                break;
            case 5:
                result = MD5;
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
