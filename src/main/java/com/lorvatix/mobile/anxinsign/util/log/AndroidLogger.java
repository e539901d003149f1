/*
 * Singleton LogDelegate that prints to Android's Log. It prefixes each caller tag with a fixed app
 * tag, and the Throwable overloads append the full stack trace. Level filtering lives only in
 * isLoggable; the write methods print without checking it, so the filtering relies on Logger
 * asking isLoggable first.
 */
package com.lorvatix.mobile.anxinsign.util.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AndroidLogger implements LogDelegate {

    public static final AndroidLogger INSTANCE = new AndroidLogger();
    private String tag = "AnxinSign";
    /**
     * Starting threshold. Android priorities rise from VERBOSE to ERROR, so WARN lets through only
     * WARN and higher.
     */
    private int level = Log.WARN;

    private AndroidLogger() {
    }

    public static AndroidLogger getInstance() {
        return INSTANCE;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public boolean isLoggable(int level) {
        // True when the requested priority is at or above the threshold. For example, a WARN
        // threshold rejects DEBUG and accepts ERROR.
        return this.level <= level;
    }

    @Override
    public void verbose(String whoCall, String msg) {
        log(Log.VERBOSE, whoCall, msg);
    }

    @Override
    public void debug(String whoCall, String msg) {
        log(Log.DEBUG, whoCall, msg);
    }

    @Override
    public void warn(String whoCall, String msg) {
        log(Log.WARN, whoCall, msg);
    }

    @Override
    public void warn(String whoCall, String msg, Throwable tr) {
        log(Log.WARN, whoCall, msg, tr);
    }

    @Override
    public void error(String whoCall, String errMsg) {
        log(Log.ERROR, whoCall, errMsg);
    }

    @Override
    public void error(String whoCall, String errMsg, Throwable tr) {
        log(Log.ERROR, whoCall, errMsg, tr);
    }

    private void log(int priority, String whoCall, String msg) {
        // A null message is swapped for a placeholder so a line is still printed.
        msg = null == msg ? "null-msg" : msg;
        String tagMsg = tagFor(whoCall);
        Log.println(priority, tagMsg, msg);
    }

    private void log(int priority, String whoCall, String errMsg, Throwable throwable) {
        errMsg = null == errMsg ? "null-msg" : errMsg;
        String tagMsg = tagFor(whoCall);
        Log.println(priority, tagMsg, withStack(errMsg, throwable));
    }

    private String tagFor(String whoCall) {
        // Produces the fixed prefix, a colon and the caller name. If the prefix were null, the
        // caller name alone would be used.
        return null != tag ? tag + ":" + whoCall : whoCall;
    }

    private static String withStack(String errMsg, Throwable throwable) {
        return errMsg + '\n' + stackTraceOf(throwable);
    }

    private static String stackTraceOf(Throwable throwable) {
        // A null throwable gives an empty trace, so the output is the message followed by a
        // trailing newline.
        if (null == throwable) {
            return "";
        } else {
            // printStackTrace into a StringWriter captures the whole trace, causes included, as
            // text.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            return sw.toString();
        }
    }
}
