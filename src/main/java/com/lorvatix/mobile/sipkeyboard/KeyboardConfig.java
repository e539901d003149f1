/*
 * Holds the settings as plain fields behind getters and setters, and moves them as a whole in two
 * ways: through a Parcel, where writeToParcel writes and the Parcel constructor, reached via
 * CREATOR, reads, or field by field with copyFrom. The Parcel format is positional, with no keys,
 * so the write and read sequences must list the same fields in the same order or every later value
 * lands in the wrong field. Enums travel as their constant names and booleans as the ints 1 or 0.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of a secure input field, shared by SipEditText and its SipKeyboard and kept across
 * instance-state saves.
 */
public class KeyboardConfig implements Parcelable {

    /**
     * Defaults of a new instance: the QWERT keyboard, no shuffled keys and encryption on. The int
     * settings start at 0 and the strings at null.
     */
    private SIPKeyboardType keyboardType = SIPKeyboardType.QWERT_KEYBOARD;
    private DisorderType disorderType = DisorderType.NONE;
    private boolean encryptState = true;
    private int cipherType;
    private int outputValueType;
    /** The most characters the keyboard accepts. */
    private int passwordMaxLength = 16;
    /** The fewest characters getResult accepts. */
    private int passwordMinLength;
    /** Each typed character must match this pattern, or it is dropped. */
    private String inputRegex;
    /** The whole input is checked against this pattern. */
    private String matchRegex;
    /**
     * Like inputRegex and matchRegex, this may be null; Parcel.writeString and readString carry a
     * null through unchanged.
     */
    private String serverRandom;
    private boolean lastCharacterShown;
    private boolean hasButtonClickSound;
    private boolean outsideDisappear;
    private boolean keyAnimation;

    public KeyboardConfig() {
    }

    protected KeyboardConfig(Parcel in) {
        // valueOf throws IllegalArgumentException for a name that is not one of the enum's
        // constants, so these two reads only succeed on a Parcel that writeToParcel filled.
        keyboardType = SIPKeyboardType.valueOf(in.readString());
        disorderType = DisorderType.valueOf(in.readString());
        // Any nonzero int reads as true, though writeToParcel only ever writes 1 or 0.
        encryptState = in.readInt() != 0;
        cipherType = in.readInt();
        outputValueType = in.readInt();
        passwordMaxLength = in.readInt();
        passwordMinLength = in.readInt();
        inputRegex = in.readString();
        matchRegex = in.readString();
        serverRandom = in.readString();
        lastCharacterShown = in.readInt() != 0;
        hasButtonClickSound = in.readInt() != 0;
        outsideDisappear = in.readInt() != 0;
        keyAnimation = in.readInt() != 0;
    }

    /**
     * flags are not consulted; every field is written in the same way regardless of them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(keyboardType.name());
        // name() throws NullPointerException when the type is null. A null set through a setter is
        // kept and only fails here, when the instance is parcelled.
        dest.writeString(disorderType.name());
        dest.writeInt(encryptState ? 1 : 0);
        dest.writeInt(cipherType);
        dest.writeInt(outputValueType);
        dest.writeInt(passwordMaxLength);
        dest.writeInt(passwordMinLength);
        dest.writeString(inputRegex);
        dest.writeString(matchRegex);
        dest.writeString(serverRandom);
        dest.writeInt(lastCharacterShown ? 1 : 0);
        dest.writeInt(hasButtonClickSound ? 1 : 0);
        dest.writeInt(outsideDisappear ? 1 : 0);
        dest.writeInt(keyAnimation ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this field by its name, CREATOR, when it rebuilds the object from a Parcel.
     */
    public static final Creator<KeyboardConfig> CREATOR = new Creator<KeyboardConfig>() {
        @Override
        public KeyboardConfig createFromParcel(Parcel in) {
            return new KeyboardConfig(in);
        }

        @Override
        public KeyboardConfig[] newArray(int size) {
            // The array holds only nulls; the caller fills it.
            return new KeyboardConfig[size];
        }
    };

    /**
     * other must not be null. Assigns the same fourteen fields that the Parcel carries, so a new
     * field needs a line here as well as in both Parcel methods. Strings and enums are shared, not
     * copied.
     */
    public void copyFrom(KeyboardConfig other) {
        keyboardType = other.keyboardType;
        disorderType = other.disorderType;
        encryptState = other.encryptState;
        cipherType = other.cipherType;
        outputValueType = other.outputValueType;
        passwordMaxLength = other.passwordMaxLength;
        passwordMinLength = other.passwordMinLength;
        inputRegex = other.inputRegex;
        matchRegex = other.matchRegex;
        serverRandom = other.serverRandom;
        lastCharacterShown = other.lastCharacterShown;
        hasButtonClickSound = other.hasButtonClickSound;
        outsideDisappear = other.outsideDisappear;
        keyAnimation = other.keyAnimation;
    }

    public SIPKeyboardType getKeyboardType() {
        return keyboardType;
    }

    /**
     * Null is accepted and stored here, but writeToParcel then throws on keyboardType.name().
     */
    public void setKeyboardType(SIPKeyboardType keyboardType) {
        this.keyboardType = keyboardType;
    }

    public DisorderType getDisorderType() {
        return disorderType;
    }

    public void setDisorderType(DisorderType disorderType) {
        this.disorderType = disorderType;
    }

    public boolean isEncryptState() {
        return encryptState;
    }

    public void setEncryptState(boolean encryptState) {
        this.encryptState = encryptState;
    }

    public int getCipherType() {
        return cipherType;
    }

    public void setCipherType(int cipherType) {
        this.cipherType = cipherType;
    }

    public int getOutputValueType() {
        return outputValueType;
    }

    public void setOutputValueType(int outputValueType) {
        this.outputValueType = outputValueType;
    }

    public int getPasswordMaxLength() {
        return passwordMaxLength;
    }

    /**
     * No check against passwordMinLength is made; each value is stored exactly as given.
     */
    public void setPasswordMaxLength(int passwordMaxLength) {
        this.passwordMaxLength = passwordMaxLength;
    }

    public int getPasswordMinLength() {
        return passwordMinLength;
    }

    public void setPasswordMinLength(int passwordMinLength) {
        this.passwordMinLength = passwordMinLength;
    }

    public String getInputRegex() {
        return inputRegex;
    }

    public void setInputRegex(String inputRegex) {
        this.inputRegex = inputRegex;
    }

    public String getMatchRegex() {
        return matchRegex;
    }

    public void setMatchRegex(String matchRegex) {
        this.matchRegex = matchRegex;
    }

    public String getServerRandom() {
        return serverRandom;
    }

    public void setServerRandom(String serverRandom) {
        this.serverRandom = serverRandom;
    }

    public boolean isLastCharacterShown() {
        return lastCharacterShown;
    }

    public void setLastCharacterShown(boolean lastCharacterShown) {
        this.lastCharacterShown = lastCharacterShown;
    }

    public boolean hasButtonClickSound() {
        return hasButtonClickSound;
    }

    public void setHasButtonClickSound(boolean hasButtonClickSound) {
        this.hasButtonClickSound = hasButtonClickSound;
    }

    public boolean isOutsideDisappear() {
        return outsideDisappear;
    }

    public void setOutsideDisappear(boolean outsideDisappear) {
        this.outsideDisappear = outsideDisappear;
    }

    /**
     * Reads the field that setKeyAnimation sets.
     */
    public boolean isWithKeyAnimation() {
        return keyAnimation;
    }

    public void setKeyAnimation(boolean keyAnimation) {
        this.keyAnimation = keyAnimation;
    }
}
