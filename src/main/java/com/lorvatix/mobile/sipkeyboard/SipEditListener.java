package com.lorvatix.mobile.sipkeyboard;

/**
 * What SipKeyboard tells the field it types into.
 */
public interface SipEditListener {

    void onInsertCharacters(String value);

    void onLastCharacterDeleted();

    void onKeyboardShown();

    void onKeyboardDismiss();

    /**
     * The enter key was pressed; the keyboard is already dismissed.
     */
    void afterClickDown();
}
