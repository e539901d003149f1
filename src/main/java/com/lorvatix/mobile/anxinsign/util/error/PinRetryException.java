/*
 * RetryCountException subtype that ErrorFactory returns for code 31040513.
 */
package com.lorvatix.mobile.anxinsign.util.error;

public class PinRetryException extends RetryCountException {
    public PinRetryException(int code, int retries, String message) {
        super(code, retries, message);
    }
}
