/*
 * SignException subtype that ErrorFactory returns for code 31040514.
 */
package com.lorvatix.mobile.anxinsign.util.error;

public class ExpiredException extends SignException {
    public ExpiredException(int code, String message) {
        super(code, message);
    }
}
