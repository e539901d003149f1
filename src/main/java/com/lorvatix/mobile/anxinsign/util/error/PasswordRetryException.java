/*
 * RetryCountException subtype ErrorFactory returns for code 31040511, carrying remaining attempts.
 */
package com.lorvatix.mobile.anxinsign.util.error;

public class PasswordRetryException extends RetryCountException {
    public PasswordRetryException(int code, int retries, String message) {
        super(code, retries, message);
    }
}
