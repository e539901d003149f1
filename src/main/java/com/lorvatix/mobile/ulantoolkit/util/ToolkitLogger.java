/*
 * Static logging helper over android.util.Log. Debug output depends on a flag taken from the app's
 * debuggable bit, while info, logMessage and logThrowable always write, the last two at error
 * level.
 */
package com.lorvatix.mobile.ulantoolkit.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Toolkit日志。debug 只在可调试的应用中输出，info 及错误总是输出。
 */
public final class ToolkitLogger {
    /**
     * Stays false until init is called, so debug messages sent before then are dropped.
     */
    private static boolean debuggable = false;

    public static void init(Context context) {
        // Read again on each init call; context must not be null.
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        if (debuggable) {
            Log.d(tag, message);
        }
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (debuggable) {
            Log.d(tag, message, throwable);
        }
    }

    public static void logMessage(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logThrowable(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
