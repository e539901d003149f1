package com.lorvatix.mobile.ulantoolkit.util;

import android.util.Log;

/**
 * Logger of the toolkit's common classes.
 */
public class ToolkitLogger {

    public static void logMessage(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
