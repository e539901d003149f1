/*
 * Callbacks through which SipEditText reports the keyboard showing and hiding with its height, key
 * presses, and text length changes.
 */
package com.lorvatix.mobile.sipedit;

/**
 * SipEditText Delegator
 *
 * @see android.text.TextWatcher
 */
public interface SipEditTextDelegator {

    void beforeKeyboardShow(SipEditText sipEditText, int height);

    void afterKeyboardHidden(SipEditText sipEditText, int height);

    void afterClickDown(SipEditText sipEditText);

    void onTextChangeListener(int lengthBefore, int lengthAfter);

}
