/*
 * Static helpers that push a fixed set of keyboard, encryption, sound and appearance settings onto
 * SipEditText and GridSipEditText widgets, plus adapters that implement their delegator interfaces
 * with empty callbacks. Each apply method changes the widget it is given and returns that same
 * instance, so calls can be chained. The class keeps no state, and hasMinimumLength checks the
 * same eight-character threshold that the length-limited password style sets.
 */
package com.lorvatix.mobile.anxinsign.util;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.sipedit.SipEditTextDelegator;
import com.lorvatix.mobile.sipedit.grid.GridSipEditStateType;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;
import com.lorvatix.mobile.sipedit.grid.GridSipEditTextDelegator;
import com.lorvatix.mobile.sipkeyboard.DisorderType;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;

/**
 * 输入框一些常用的属性设置，简化代码
 */
public class SipEditConfig {

    /**
     * Every callback is empty, so a subclass can override only the events it needs instead of
     * implementing all of SipEditTextDelegator.
     */
    public static class SipEditAdapter implements SipEditTextDelegator {
        @Override
        public void afterClickDown(SipEditText sipEditText) {

        }

        @Override
        public void onTextChangeListener(int length, int hasAnimation) {

        }

        @Override
        public void beforeKeyboardShow(SipEditText sipEditText, int keyboardHeight) {

        }

        @Override
        public void afterKeyboardHidden(SipEditText sipEditText, int keyboardHeight) {

        }

    }

    /**
     * Same empty-callback pattern for GridSipEditTextDelegator: input completion, size change,
     * click and keyboard show/hide do nothing unless a subclass overrides them.
     */
    public static class GridSipEditAdapter implements GridSipEditTextDelegator {
        @Override
        public void onInputComplete(GridSipEditText gridSipEditText) {

        }

        @Override
        public void onTextSizeChange(GridSipEditStateType type) {

        }

        @Override
        public void beforeKeyboardShow(GridSipEditText gridSipEditText, int keyboardHeight) {

        }

        @Override
        public void afterKeyboardHidden(GridSipEditText gridSipEditText, int keyboardHeight) {

        }

        @Override
        public void afterClickDown(GridSipEditText gridSipEditText) {

        }
    }

    /**
     * Always applies the QWERTY keyboard, encryption, showing of the last typed character, fixed
     * key order and a 16-character maximum. When lengthLimit is false, this method sets no minimum
     * length and no match pattern.
     */
    public static SipEditText applyPasswordStyle(SipEditText sipEditText, boolean lengthLimit) {
        sipEditText.setSipKeyBoardType(SIPKeyboardType.QWERT_KEYBOARD);
        sipEditText.setOutputValueType(2);
        sipEditText.setLastCharacterShown(true);
        sipEditText.setKeyAnimation(true);
        sipEditText.setEncryptState(true);
        sipEditText.setCipherType(0);
        sipEditText.setHasButtonClickSound(true);
        sipEditText.setOutSideDisappear(true);
        sipEditText.setDisorderType(DisorderType.NONE);
        sipEditText.setPasswordMaxLength(16);
        if (lengthLimit) {
            sipEditText.setPasswordMinLength(8);
            // The pattern accepts 8 to 16 characters of any kind. It rejects a value made only of
            // digits, only of letters, or only of other symbols, with parentheses counted as
            // symbols. For example, abcd1234 matches while 12345678 does not.
            sipEditText.setMatchRegex("^(?![0-9]+$)(?![a-zA-Z]+$)(?!([^(0-9a-zA-Z)]|[\\(\\)])+$)([^(0-9a-zA-Z)]|[\\(\\)]|[a-zA-Z]|[0-9]){8,16}$");
        }
        return sipEditText;
    }

    /**
     * Shorthand for the style without a minimum length or pattern.
     */
    public static SipEditText applyPasswordStyle(SipEditText sipEditText) {
        return applyPasswordStyle(sipEditText, false);
    }

    /**
     * 判断输入内容长度是否不少于8位
     *
     * @param sipEditText 输入框
     * @return 长度是否足够
     */
    public static boolean hasMinimumLength(SipEditText sipEditText) {
        return sipEditText.getText().length() >= 8;
    }

    public static GridSipEditText applyNumberGridStyle(GridSipEditText sipEditText) {
        sipEditText.setKeyAnimation(true);
        sipEditText.setSipKeyBoardType(SIPKeyboardType.NUMBER_KEYBOARD);
        sipEditText.setOutputValueType(2);
        sipEditText.setKeyAnimation(true);
        sipEditText.setEncryptState(true);
        sipEditText.setCipherType(0);
        sipEditText.setHasButtonClickSound(true);
        sipEditText.setOutSideDisappear(true);
        sipEditText.setDisorderType(DisorderType.NONE);
        sipEditText.setGridColor(sipEditText.getResources().getColor(R.color.color_grid));
        sipEditText.setCirdNumber(6);
        return sipEditText;
    }

    /**
     * Unlike applyNumberGridStyle, this leaves encryption off, takes the keyboard type from the
     * caller, and also sets text size 20 and the node colour.
     */
    public static GridSipEditText applyGridStyle(GridSipEditText sipEditText, SIPKeyboardType keyboardType) {
        sipEditText.setKeyAnimation(true);
        sipEditText.setSipKeyBoardType(keyboardType);
        sipEditText.setEncryptState(false);
        sipEditText.setHasButtonClickSound(true);
        sipEditText.setOutSideDisappear(true);
        sipEditText.setDisorderType(DisorderType.NONE);
        sipEditText.setCirdNumber(6);
        sipEditText.setTextSize(20);
        sipEditText.setGridColor(sipEditText.getResources().getColor(R.color.color_grid));
        sipEditText.setNodeColor(sipEditText.getResources().getColor(R.color.color_555));
        return sipEditText;
    }
}
