package com.lorvatix.mobile.log;

import android.util.Log;

/**
 * 日志输出
 */
public class MLog {

    private static final String TAG = "MLog";

    public static void traceInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void traceError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
