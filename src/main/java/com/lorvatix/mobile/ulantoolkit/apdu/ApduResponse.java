package com.lorvatix.mobile.ulantoolkit.apdu;

/**
 * apdu回执
 *
 */
public final class ApduResponse {

    /**
     * 本次apdu发送状态
     */
    private int code;

    /**
     * 待发送、发送成功的数据
     */
    private byte[] data;

    /**
     * 消息
     */
    private String message;

    /**
     * Gets the sdk code for this ApduResponse
     * @return code sdk code
     */
    public final int getCode() {
        // 1 means the result is in data; 2 means data holds the next APDU to send; 3 means a
        // session error; any other value is a native error code.
        return code;
    }

    /**
     * Set the sdk code  for this ApduResponse
     * @param code sdk code
     */
    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Set the message for this ApduResponse
     * @param message message
     */
    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * Set the data for this ApduResponse
     * @param data data
     */
    public final void setData(byte[] data) {
        // The array is stored as given, not copied.
        this.data = data;
    }

    /**
     * Gets the data for this ApduResponse
     * @return data data
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Gets the message for this ApduResponse
     * @return message message
     */
    public final String getMessage() {
        // This is null until transmit sees the session finish.
        return message;
    }
}
