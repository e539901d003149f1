/*
 * Error enum that pairs a numeric code with a message. describe scans the constants in declaration
 * order and returns the first matching message, or else the code as decimal text.
 */
package com.dalvavex.sdk.live.b;

/**
 * 检测错误：错误码与说明。错误码也是检测失败时 LiveActivity 的返回码。
 */
public enum DetectError {
    TIMEOUT(101, "动作超时"),
    TOO_DARK(201, "光线太暗");

    private final int code;
    private final String message;

    DetectError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 错误码的说明；未知的错误码原样返回。
     */
    public static String describe(int code) {
        for (DetectError error : values()) {
            if (error.code == code) {
                return error.message;
            }
        }
        // Example: describe(999) returns "999", and describe(201) returns TOO_DARK's message.
        return String.valueOf(code);
    }
}
