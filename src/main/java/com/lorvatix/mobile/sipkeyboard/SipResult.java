package com.lorvatix.mobile.sipkeyboard;

/**
 * The encrypted input and the encrypted client random it was encrypted with.
 */
public class SipResult {

    private String encryptedValue;

    private String clientRandom;

    public void setEncryptedValue(String encryptedValue) {
        this.encryptedValue = encryptedValue;
    }

    public void setClientRandom(String clientRandom) {
        this.clientRandom = clientRandom;
    }

    public String getEncryptInput() {
        return encryptedValue;
    }

    public String getEncryptRandomNum() {
        return clientRandom;
    }
}
