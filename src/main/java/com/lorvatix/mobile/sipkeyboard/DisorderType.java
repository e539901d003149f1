package com.lorvatix.mobile.sipkeyboard;

import com.lorvatix.mobile.util.annotation.Keep;

/**
 * Which keys the keyboard shuffles: none, only the digits, or every key but the function keys.
 */
@Keep
public enum DisorderType {
    NONE, ONLY_DIGITAL, ALL
}
