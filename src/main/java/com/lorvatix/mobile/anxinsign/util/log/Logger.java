/*
 * Static logging facade. Each call first asks the current delegate's isLoggable for that priority,
 * and only if it passes does it forward the message, tagged with the caller class's simple name.
 * The delegate starts as the AndroidLogger singleton and can be swapped for any LogDelegate, for
 * example NoOpLogger, whose isLoggable is always false, to silence all output.
 */
package com.lorvatix.mobile.anxinsign.util.log;

import android.util.Log;

import com.lorvatix.mobile.anxinsign.util.Preconditions;

public class Logger {

    /**
     * One process-wide delegate, shared by every static call.
     */
    private static LogDelegate delegate = AndroidLogger.getInstance();

    public static void setDelegate(LogDelegate delegate) {
        Preconditions.checkNotNull(delegate, "LoggingDelegate must not be null");
        Logger.delegate = delegate;
    }

    /**
     * Passed straight to the delegate. With AndroidLogger this moves the threshold every gated
     * call checks.
     */
    public static void setLevel(int level) {
        delegate.setLevel(level);
    }

    public static void verbose(Class<?> clazz, String msg) {
        if (delegate.isLoggable(Log.VERBOSE)) {
            delegate.verbose(tagOf(clazz), msg);
        }
    }

    public static void debug(Class<?> clazz, String msg) {
        if (delegate.isLoggable(Log.DEBUG)) {
            delegate.debug(tagOf(clazz), msg);
        }
    }

    public static void debug(Class<?> clazz, String msg, Throwable tr) {
        if (delegate.isLoggable(Log.DEBUG)) {
            // The stack trace is folded into the message text because LogDelegate has no debug
            // overload that takes a Throwable.
            delegate.debug(tagOf(clazz), msg + '\n' + Log.getStackTraceString(tr));
        }
    }

    public static void warn(Class<?> clazz, String msg) {
        if (delegate.isLoggable(Log.WARN)) {
            delegate.warn(tagOf(clazz), msg);
        }
    }

    public static void warn(Class<?> clazz, String msg, Throwable tr) {
        if (delegate.isLoggable(Log.WARN)) {
            delegate.warn(tagOf(clazz), msg, tr);
        }
    }

    public static void error(Class<?> clazz, String errMsg) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.error(tagOf(clazz), errMsg);
        }
    }

    public static void error(Class<?> clazz, String format, Object... args) {
        if (delegate.isLoggable(Log.ERROR)) {
            // Formatting happens only after the level check passes, so disabled error logging
            // skips the cost of String.format.
            delegate.error(tagOf(clazz), format(format, args));
        }
    }

    public static void error(Class<?> clazz, String errMsg, Throwable tr) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.error(tagOf(clazz), errMsg, tr);
        }
    }

    /**
     * Uses the given tag as is, instead of deriving it from a class.
     */
    public static void error(String tag, String errMsg, Throwable tr) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.error(tag, errMsg, tr);
        }
    }

    private static String format(String format, Object... args) {
        // A null Locale tells String.format to apply no localization to numbers and the like.
        return String.format(null, format, args);
    }

    private static String tagOf(Class<?> clazz) {
        // Anonymous classes have an empty simple name, so they produce an empty caller tag.
        return clazz.getSimpleName();
    }
}
