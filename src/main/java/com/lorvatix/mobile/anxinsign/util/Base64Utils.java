package com.lorvatix.mobile.anxinsign.util;

import android.util.Base64;

/**
 * Base64 of android.util.Base64, with its flags (e.g. Base64.NO_WRAP = 2).
 */
public final class Base64Utils {

    public static String encode(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String input, int flags) {
        return Base64.decode(input, flags);
    }
}
