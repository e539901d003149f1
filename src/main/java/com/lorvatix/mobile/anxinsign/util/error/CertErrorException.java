/*
 * SignException subtype that ErrorFactory returns for codes 20032005 and 31040613.
 */
package com.lorvatix.mobile.anxinsign.util.error;

public class CertErrorException extends SignException {
    public CertErrorException(int code, String message) {
        super(code, message);
    }
}
