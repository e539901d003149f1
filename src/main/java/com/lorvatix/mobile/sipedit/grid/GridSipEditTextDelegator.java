package com.lorvatix.mobile.sipedit.grid;

/**
 * Events of a GridSipEditText, given to the delegator set on it.
 */
public interface GridSipEditTextDelegator {

    /**
     * Every cell is filled.
     */
    void onInputComplete(GridSipEditText gridSipEditText);

    void onTextSizeChange(GridSipEditStateType type);

    void beforeKeyboardShow(GridSipEditText gridSipEditText, int keyboardHeight);

    void afterKeyboardHidden(GridSipEditText gridSipEditText, int keyboardHeight);

    void afterClickDown(GridSipEditText gridSipEditText);
}
