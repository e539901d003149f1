package com.lorvatix.mobile.sipkeyboard;

/**
 * Key layouts of the four keyboards, as shares of the keyboard's width and height, in the key
 * order KeyboardTouchMapper maps touches to. Letters and both symbol pages have four rows: 10
 * keys, 9 keys set in by half a key, then 1.5 + 7 x 1 + 1.5 and 2.5 + 5 + 2.5 key widths. The
 * number pad has four rows of three.
 */
final class KeyboardLayouts {

    /** Placeholder icon: a solid square in the key text colour. */
    private static final String ICON = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mPwIREwjGoY1TB8NQAAN4PkAc20epUAAAAASUVORK5CYII=";
    /** Placeholder icon of the shift key while shift is on: a solid blue square. */
    private static final String ICON_ON = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFUlEQVR42mNgWPWfNDSqYVTD8NUAAPIXqRDjNS8IAAAAAElFTkSuQmCC";

    /** Base64 PNG icons of the keys without a text label: {normal, hint}. */
    static final String[] SHIFT_LABELS = {ICON, ICON_ON};
    static final String[] DELETE_LABELS = {ICON, ICON};
    static final String[] HIDE_LABELS = {ICON, ICON};

    private static final float[] ROWS_X = new float[31];
    private static final float[] ROWS_Y = new float[31];
    private static final float[] ROWS_WIDTH = new float[31];
    private static final float[] ROWS_HEIGHT = new float[31];
    private static final float[] PAD_X = new float[12];
    private static final float[] PAD_Y = new float[12];
    private static final float[] PAD_WIDTH = new float[12];
    private static final float[] PAD_HEIGHT = new float[12];

    static {
        int k = 0;
        for (int i = 0; i < 10; i++) {
            k = put(k, 0.1f * i, 0, 0.1f);
        }
        for (int i = 0; i < 9; i++) {
            k = put(k, 0.05f + 0.1f * i, 1, 0.1f);
        }
        k = put(k, 0f, 2, 0.15f);
        for (int i = 0; i < 7; i++) {
            k = put(k, 0.15f + 0.1f * i, 2, 0.1f);
        }
        k = put(k, 0.85f, 2, 0.15f);
        k = put(k, 0f, 3, 0.25f);
        k = put(k, 0.25f, 3, 0.5f);
        put(k, 0.75f, 3, 0.25f);
        for (int i = 0; i < 12; i++) {
            PAD_X[i] = (i % 3) / 3f;
            PAD_Y[i] = (i / 3) * 0.25f;
            PAD_WIDTH[i] = 1 / 3f;
            PAD_HEIGHT[i] = 0.25f;
        }
    }

    private KeyboardLayouts() {
    }

    private static int put(int k, float x, int row, float width) {
        ROWS_X[k] = x;
        ROWS_Y[k] = row * 0.25f;
        ROWS_WIDTH[k] = width;
        ROWS_HEIGHT[k] = 0.25f;
        return k + 1;
    }

    /**
     * Each share times size: 0.25 of 600 gives 150.
     */
    static float[] scale(int size, float[] ratios) {
        float[] scaled = new float[ratios.length];
        for (int i = 0; i < ratios.length; i++) {
            scaled[i] = size * ratios[i];
        }
        return scaled;
    }

    /** Gap around each key: 1% of the width, 5% of the height. */
    private static int[] gaps(int count, int gap) {
        int[] gaps = new int[count];
        java.util.Arrays.fill(gaps, gap);
        return gaps;
    }

    /** Text size in sp: characters larger than the function keys' words. */
    private static int[] textSizes(int[] codes, int characterSize) {
        int[] sizes = new int[codes.length];
        for (int i = 0; i < codes.length; i++) {
            sizes[i] = codes[i] > 32 ? characterSize : 16;
        }
        return sizes;
    }

    private static int[] codes(String row0, String row1, int left2, String row2, int left3) {
        String chars = row0 + row1 + row2;
        int[] codes = new int[31];
        int k = 0;
        for (int i = 0; i < 19; i++) {
            codes[k++] = chars.charAt(i);
        }
        codes[k++] = left2;
        for (int i = 19; i < 26; i++) {
            codes[k++] = chars.charAt(i);
        }
        codes[k++] = -2;
        codes[k++] = left3;
        codes[k++] = 32;
        codes[k] = 10;
        return codes;
    }

    /**
     * Geometry shared by the letter keyboard and both symbol pages, whose function keys also sit
     * at the same places.
     */
    static class Rows {
        static final float[] X_RATIOS = ROWS_X;
        static final float[] Y_RATIOS = ROWS_Y;
        static final float[] WIDTH_RATIOS = ROWS_WIDTH;
        static final float[] HEIGHT_RATIOS = ROWS_HEIGHT;

        static int[] keyWidths(int sw) {
            return gaps(31, sw / 100);
        }

        static int[] keyHeights(int sh) {
            return gaps(31, sh / 20);
        }

        static int[] textSizes() {
            return KeyboardLayouts.textSizes(QwertyLayout.CODES, 22);
        }
    }

    static final class QwertyLayout extends Rows {
        static final int[] CODES = codes("qwertyuiop", "asdfghjkl", -1, "zxcvbnm", -6);
    }

    static final class SymbolLayout extends Rows {
        static final int[] CODES = codes("1234567890", "-/:;()$&@", -3, ".,?!'\"`", -5);
    }

    static final class Symbol2Layout extends Rows {
        static final int[] CODES = codes("[]{}#%^*+=", "_\\|~<>\u00a5\u00a3\u00a7", -4, ".,?!'\"`", -5);
    }

    /** Digits 1 to 9, then a blank key (-8), 0 and delete (-7). */
    static final class NumberLayout {
        static final int[] CODES = {'1', '2', '3', '4', '5', '6', '7', '8', '9', -8, '0', -7};
        static final float[] X_RATIOS = PAD_X;
        static final float[] Y_RATIOS = PAD_Y;
        static final float[] WIDTH_RATIOS = PAD_WIDTH;
        static final float[] HEIGHT_RATIOS = PAD_HEIGHT;

        static int[] keyWidths(int sw) {
            return gaps(CODES.length, sw / 100);
        }

        static int[] keyHeights(int sh) {
            return gaps(CODES.length, sh / 20);
        }

        static int[] textSizes() {
            return KeyboardLayouts.textSizes(CODES, 26);
        }
    }
}
