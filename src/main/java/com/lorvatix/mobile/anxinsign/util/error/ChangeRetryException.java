/*
 * RetryCountException subtype ErrorFactory returns for code 31041005, carrying remaining attempts.
 */
package com.lorvatix.mobile.anxinsign.util.error;

public class ChangeRetryException extends RetryCountException {
    public ChangeRetryException(int code, int retries, String message) {
        super(code, retries, message);
    }
}
