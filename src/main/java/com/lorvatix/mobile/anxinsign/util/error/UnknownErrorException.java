package com.lorvatix.mobile.anxinsign.util.error;

/**
 * ErrorFactory creates this for return codes 20030219 and 31040510.
 */
public class UnknownErrorException extends SignException {

    public UnknownErrorException(int code, String message) {
        super(code, message);
    }
}
