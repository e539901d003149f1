/*
 * Maps connection kinds (Bluetooth, OTG or embedded device) to integer codes starting at 1, and
 * back.
 */
package com.lorvatix.mobile.ulantoolkit.common;

/**
 *  描述连接方式
 */

public enum ConnectType {

    /**
     * 蓝牙
     */
    BLE(1),
    /**
     * OTG
     */
    OTG(2),
    /**
     * 嵌入式设备
     */
    EMBEDDED_DEVICE(3);

    private int value;

    ConnectType(int value) {
        this.value = value;
    }

    public static ConnectType withValue(int value) {
        switch (value) {
            case 1:
                return BLE;
            case 2:
                return OTG;
            case 3:
                return EMBEDDED_DEVICE;
            default:
                // Codes outside 1 to 3, including 0, fall back to BLE.
                return BLE;
        }
    }

    public final int getValue() {
        return this.value;
    }

}
