/*
 * Maps null to the empty string and returns any other value unchanged.
 */
package com.lorvatix.mobile.util;

public class StringUtils {

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
