/*
 * SignException subtype that ErrorFactory returns for code 20030306.
 */
package com.lorvatix.mobile.anxinsign.util.error;

public class InvalidInputException extends SignException {

    public InvalidInputException(int code, String message) {
        super(code, message);
    }
}
