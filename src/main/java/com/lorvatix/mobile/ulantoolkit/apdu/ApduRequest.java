/*
 * Mutable holder of the arguments for one APDU command. All fields are public and unset by
 * default, and each command reads only the fields it needs. toHexString turns byte arrays into
 * text for logging.
 */
package com.lorvatix.mobile.ulantoolkit.apdu;

import com.lorvatix.mobile.ulantoolkit.common.CertType;
import com.lorvatix.mobile.ulantoolkit.common.CertUsage;
import com.lorvatix.mobile.ulantoolkit.common.SignFormat;
import com.lorvatix.mobile.ulantoolkit.common.SignHash;

/**
 * apdu指令参数，{@link ApduEngine#start} 按指令读取所需字段
 */
public final class ApduRequest {
    public CertType certType;
    public CertUsage certUsage;
    public String pin;
    public byte[] data;
    public SignFormat signFormat;
    public SignHash signHash;
    public boolean externHash;
    public boolean withContent;
    public boolean transaction;
    public byte[] envelopeData;
    public String oldPin;
    public String newPin;

    /**
     * 十六进制字符串，用于日志；null 返回空串
     */
    public static String toHexString(byte[] data) {
        // Both null and an empty array give an empty string.
        if (data == null) {
            return "";
        }
        // Two hex characters per byte, so the builder never has to grow.
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking turns the byte into 0 to 255, so a byte of -1 prints as FF.
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }
}
