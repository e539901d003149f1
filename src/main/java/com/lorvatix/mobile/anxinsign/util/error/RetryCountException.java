/*
 * Sign error that also stores the remaining attempt count ErrorFactory derives from the message.
 */
package com.lorvatix.mobile.anxinsign.util.error;

public class RetryCountException extends SignException {

    private final int retries;

    public RetryCountException(int code, int retries, String message) {
        super(code, message);
        this.retries = retries;
    }
}
