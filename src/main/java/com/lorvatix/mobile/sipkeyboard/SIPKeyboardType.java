/*
 * Four layout kinds; Keyboard shuffles the symbol and number ones differently.
 */
package com.lorvatix.mobile.sipkeyboard;

import com.lorvatix.mobile.util.annotation.Keep;

@Keep
public enum SIPKeyboardType
{
  QWERT_KEYBOARD, NUMBER_KEYBOARD, SYMBOL_KEYBOARD, SYMBOL_KEYBOARD2;

}
