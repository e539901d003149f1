package com.lorvatix.mobile.log;

/**
 * Log of the keypad, gesture and liveness modules. Lines are written by libcfcaMLog to the file
 * given to init, which is emptied when it would grow past the size given there.
 */
public final class MLog {

    private static final int LEVEL_INFO = 1;
    private static final int LEVEL_ERROR = 2;

    static {
        loadMLogLibrary();
    }

    private MLog() {
    }

    public static void loadMLogLibrary() {
        System.loadLibrary("cfcaMLog");
    }

    /**
     * @param logFile path of the log file
     * @param maxSize the most bytes the file may hold
     */
    public static void init(String logFile, int maxSize) {
        initInner(logFile, maxSize);
    }

    public static void traceInfo(String message) {
        traceInner(LEVEL_INFO, message);
    }

    public static void traceError(String message) {
        traceInner(LEVEL_ERROR, message);
    }

    private static native void initInner(String logFile, int maxSize);

    private static native void traceInner(int level, String message);
}
