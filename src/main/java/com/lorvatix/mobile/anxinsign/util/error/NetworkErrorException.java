/*
 * SignException subtype that ErrorFactory returns for code 31041006.
 */
package com.lorvatix.mobile.anxinsign.util.error;

public class NetworkErrorException extends SignException {
    public NetworkErrorException(int code, String message) {
        super(code, message);
    }
}
