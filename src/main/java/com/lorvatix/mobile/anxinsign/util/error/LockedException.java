/*
 * SignException subtype that ErrorFactory returns for code 31040512.
 */
package com.lorvatix.mobile.anxinsign.util.error;

public class LockedException extends SignException {
    public LockedException(int code, String message) {
        super(code, message);
    }
}
