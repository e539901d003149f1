package com.lorvatix.mobile.swipelockview;

/**
 * A drawn gesture: its length and turns, the encrypted input and the encrypted client random it
 * was encrypted with.
 */
public class SwipeLockResult {

    private int inputLength;

    private int breakpoint;

    private String encryptInput;

    private String randomEncryptInput;

    public void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }

    public void setBreakpoint(int breakpoint) {
        this.breakpoint = breakpoint;
    }

    public String getEncryptInput() {
        return encryptInput;
    }

    public void setEncryptInput(String encryptInput) {
        this.encryptInput = encryptInput;
    }

    public String getRandomEncryptInput() {
        return randomEncryptInput;
    }

    public void setRandomEncryptInput(String randomEncryptInput) {
        this.randomEncryptInput = randomEncryptInput;
    }
}
