/*
 * Maps signature output formats to integer codes 0 to 2 and back.
 */
package com.lorvatix.mobile.ulantoolkit.common;

/**
 * 签名输出格式
 *
 */

public enum SignFormat {

    /**
     * P1
     */
    P1(0),
    /**
     * P7_DTT
     */
    P7_DTT(1),
    /**
     * P7_ATT
     */
    P7_ATT(2);

    private int value;

    private SignFormat(int value) {
        this.value = value;
    }

    public static SignFormat withValue(int value) {
        // P1 is the preset result, so an unknown code such as 3 leaves it untouched and
        // withValue(3).getValue() returns 0.
        SignFormat result = P1;

        switch (value) {
            case 0:
                result = P1;
                break;
            case 1:
                result = P7_DTT;
                break;
            case 2:
                result = P7_ATT;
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
