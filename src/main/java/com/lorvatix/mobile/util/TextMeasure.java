/*
 * Measures text with a Paint: the width of a string from its bounds, and the height of the capital
 * M, cached per character, text size and typeface. The static Rects are shared across calls, so
 * each measurement holds a lock while it fills and reads them.
 */
package com.lorvatix.mobile.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.SparseArray;

public final class TextMeasure {

    private static final char[] WIDEST_CHARS = {'M'};
    private static final char[] DIGIT_CHARS = {'8'};

    private static final SparseArray<Float> widthCache = new SparseArray<>();

    private static final Rect heightBounds = new Rect();
    private static final SparseArray<Float> heightCache = new SparseArray<>();

    private static final Rect textBounds = new Rect();

    private static final Rect measureBounds = new Rect();

    /**
     * Get the height of the capital 'M' in the given paint.
     */
    public static float getCapitalHeight(Paint paint) {
        return measureCharHeight(WIDEST_CHARS, paint);
    }

    public static float measureTextWidth(String text, Paint paint) {
        synchronized (measureBounds) {
            // The width comes from the glyphs' bounding box, not from the advance width, so it can
            // differ from what measureText returns.
            paint.getTextBounds(text, 0, text.length(), measureBounds);
            return measureBounds.width();
        }
    }

    private static float measureCharHeight(char[] charArray, Paint paint) {
        char firstChar = charArray[0];
        int key = charCacheKey(firstChar, paint);
        // The lock on widthCache also guards heightBounds, which only this block writes.
        synchronized (widthCache) {
            Float v = widthCache.get(key);
            if (v != null) {
                return v;
            } else {
                paint.getTextBounds(charArray, 0, 1, heightBounds);
                float measured = heightBounds.height();
                widthCache.put(key, measured);
                return measured;
            }
        }
    }

    // Cache key built from the character, the text size and the typeface.
    private static int charCacheKey(char c, Paint paint) {
        int textSize = (int) paint.getTextSize();
        Typeface typeface = paint.getTypeface();
        // The key is the character code shifted left 15 bits, plus the integer text size, plus bit
        // 12 for DEFAULT_BOLD or bit 13 for MONOSPACE. 'M' (77) at size 14 with DEFAULT gives
        // 77*32768+14 = 2523150. Any other typeface gets the same key as DEFAULT.
        int c2 = ((int) c) << 15;
        if (typeface == Typeface.DEFAULT) {
            return c2 + textSize;
        } else if (typeface == Typeface.DEFAULT_BOLD) {
            return c2 + textSize + (1 << 12);
        } else if (typeface == Typeface.MONOSPACE) {
            return c2 + textSize + (1 << 13);
        } else {
            return c2 + textSize;
        }
    }
}
