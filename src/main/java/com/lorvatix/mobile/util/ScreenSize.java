/*
 * Reports the display width and height from DisplayInfo and derives a keyboard size from them. The
 * keyboard always takes the full width. Its height is 0.576 times the width in portrait (1080 wide
 * gives 622) and half the height otherwise.
 */
package com.lorvatix.mobile.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenSize {

    public static int[] getKeyboardSize(Context context) {
        int screenSize[] = getScreenSize(context);

        int keyboardHeight;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The factor applies to element 0, the width, not to the height.
            keyboardHeight = (int) (screenSize[0] * 0.576f);
        } else {
            keyboardHeight = screenSize[1] / 2;
        }

        return new int[]{screenSize[0], keyboardHeight};
    }

    public static int[] getScreenSize(Context context) {
        int width = DisplayInfo.getWidth(context);
        int height = DisplayInfo.getHeight(context);
        return new int[]{width, height};
    }
}
