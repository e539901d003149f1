/*
 * Checked exception holding a numeric result code. Its message appends the code in brackets, so
 * "Bad PIN" with 31040513 becomes "Bad PIN[31040513]".
 */
package com.lorvatix.mobile.anxinsign.util.error;

import com.lorvatix.mobile.anxinsign.util.ContractUtils;

public class SignException extends Exception {

    private final int code;

    public SignException(int code, String message) {
        super(String.format("%s[%s]", message, code));
        this.code = code;
    }

    /**
     * Keeps the raw code text in the message, while the stored code falls back to -1.
     */
    public SignException(String code, String message) {
        super(String.format("%s[%s]", message, code));
        this.code = ContractUtils.parseIntOrDefault(code, -1);
    }

    public int getCode() {
        return code;
    }
}
