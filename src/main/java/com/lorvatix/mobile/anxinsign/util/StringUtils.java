package com.lorvatix.mobile.anxinsign.util;

/**
 * Null-safe string checks of the app.
 */
public final class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Two nulls are equal; a null and a non-null are not.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
