/*
 * Turns a touch position into a key index for the on-screen keyboard. NUMBER_KEYBOARD uses a
 * twelve-key grid, and every other type uses a four-row letter layout. Rows come from dividing the
 * height evenly, and columns from the key width with padding that differs per row.
 */
package com.lorvatix.mobile.util;

import android.view.MotionEvent;

import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;

public class KeyboardTouchMapper {

    /**
     * Returns -1 when x lies in the left or right padding; otherwise it returns the number of
     * whole key widths past the padding.
     */
    private static int columnAt(int keyWidth, int padding, int width, MotionEvent event) {
        int x = (int) event.getX();
        if (x < padding || x > width - padding) {
            return -1;
        } else {
            return (int) ((event.getX() - padding) / keyWidth);
        }
    }

    private static int rowAt(int rows, int height, MotionEvent event) {
        int keyHeight = height / rows;

        return (int) (event.getY() / keyHeight);
    }

    // Maps a touch on the four-row letter keyboard to a key index, or -1 if it hits no key.
    private static int letterKeyAt(MotionEvent event, int width, int height) {
        // Row 0 holds keys 0-9 and row 1 keys 10-18, shifted by half a key. Row 2 has wide keys 19
        // and 27 at its ends with 20-26 between them, and row 3 has keys 28, 29 and 30. With width
        // 1000 (keyWidth 100), a row-2 touch at x=400 gives (400-150)/100=2, so key 22.
        int keyWidth = width / 10;

        int row = rowAt(4, height, event);
        int col;
        switch (row) {
            case 0:
                col = columnAt(keyWidth, 0, width, event) > 9 ? 9 : columnAt(keyWidth, 0, width, event);
                return col;
            case 1:
                if (event.getX() < width * 0.05 || event.getX() > width * 0.95) {
                    return -1;
                }
                col = columnAt(keyWidth, keyWidth / 2, width, event);
                return 10 + (col > 8 ? 8 : col);
            case 2:
                if (event.getX() < keyWidth * 3 / 2) {
                    return 19;
                } else if (event.getX() > width - keyWidth * 3 / 2) {
                    return 27;
                }
                col = columnAt(keyWidth, keyWidth * 3 / 2, width, event);
                return 19 + 1 + col;
            case 3:
                if (event.getX() < 5 * keyWidth / 2) {
                    return 28;
                } else if (event.getX() > width - 5 * keyWidth / 2) {
                    return 30;
                } else {
                    return 29;
                }
            default:
                return -1;
        }
    }

    public static int keyAt(MotionEvent event, SIPKeyboardType keyboardType, int width, int height) {
        if (keyboardType == SIPKeyboardType.NUMBER_KEYBOARD) {
            return numberKeyAt(event, width, height);
        } else {
            return letterKeyAt(event, width, height);
        }
    }

    /**
     * Three columns by four rows, clamped to the last column and row. With width 900 and height
     * 800, a touch at (650, 450) gives col 2 and row 2, so key 8.
     */
    private static int numberKeyAt(MotionEvent event, int width, int height) {
        int keyWidth = width / 3;
        int keyHeight = height / 4;

        int col = Math.min((int) (event.getX() / keyWidth), 2);
        int row = Math.min((int) (event.getY() / keyHeight), 3);

        return 3 * row + col;
    }
}
