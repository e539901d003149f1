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
    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True for null, empty, or only whitespace.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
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

    /**
     * For display: the first three and last four characters stay, the rest become '*'
     * ("13800000001" gives "138****0001"); shorter text keeps only its first character.
     */
    public static String mask(String text) {
        if (isEmpty(text)) {
            return nullToEmpty(text);
        }
        int head = text.length() > 7 ? 3 : 1;
        int tail = text.length() > 7 ? 4 : 0;
        StringBuilder masked = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            masked.append('*');
        }
        return masked.append(text.substring(text.length() - tail)).toString();
    }

    /**
     * 0 for a mobile phone number (11 digits starting with 1), 1 for an e-mail address, -1 for
     * anything else.
     */
    public static int getAccountType(String account) {
        if (isEmpty(account)) {
            return -1;
        }
        if (account.matches("^1\\d{10}$")) {
            return 0;
        }
        if (account.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) {
            return 1;
        }
        return -1;
    }
}
