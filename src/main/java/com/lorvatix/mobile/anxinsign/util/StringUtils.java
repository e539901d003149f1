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

    /**
     * A user id as the server takes it: trimmed, null as empty.
     */
    public static String formatId(String id) {
        return nullToEmpty(id).trim();
    }

    /**
     * The parts joined in order; a null part adds nothing.
     */
    public static String combine(String first, String second) {
        return nullToEmpty(first) + nullToEmpty(second);
    }
}
