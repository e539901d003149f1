/*
 * Small float and int helpers for comparing values and limiting them to a range.
 */
package com.lorvatix.mobile.anxinsign.util;

public final class MathUtils {
    public static boolean nearlyEquals(float value, float anotherValue) {
        // Uses an absolute tolerance of 1e-5 at any magnitude, so 1.000001f and 1.0f count as
        // equal.
        return abs(value - anotherValue) < 1e-5;
    }

    public static float abs(float value) {
        return value > 0 ? value : -value;
    }

    public static float clamp(float value, float min, float max) {
        float result = value;
        // Min is tested first, so when min > max the result is min: clamp(5, 0, 3) gives 3, and
        // clamp(5, 9, 3) gives 9.
        if (result < min) {
            result = min;
        } else if (result > max) {
            result = max;
        }
        return result;
    }

    public static int clampInt(int value, int min, int max) {
        int result = value;
        if (result < min) {
            result = min;
        } else if (result > max) {
            result = max;
        }
        return result;
    }

    public static float max(float a, float b) {
        return a > b ? a : b;
    }

    public static float min(float a, float b) {
        return a < b ? a : b;
    }
}
