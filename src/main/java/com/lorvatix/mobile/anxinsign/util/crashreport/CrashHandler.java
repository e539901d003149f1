/*
 * Installs a process-wide handler for uncaught exceptions. It writes the stack trace to a new text
 * file in the storage log directory and then passes the crash on. install builds the handler
 * first, so its constructor captures whatever default handler was set before, and only then
 * replaces it. On a crash the handler forwards to that previous handler or, if there was none,
 * kills the process itself.
 */
package com.lorvatix.mobile.anxinsign.util.crashreport;

import android.os.Process;

import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.util.CryptorUtils;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final Class<?> TAG = CrashHandler.class;

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final FilePaths storage;

    /**
     * 安装崩溃日志处理器，替换掉默认的UncaughtExceptionHandler
     */
    public static void install(FilePaths storage) {
        CrashHandler handler = new CrashHandler(storage);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        CryptorUtils.setLogPath(storage.getLogDir().getAbsolutePath());
    }

    private CrashHandler(FilePaths storage) {
        this.storage = storage;
        // Read here, before install swaps in this instance, so it holds the prior handler rather
        // than this one.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 当出现异常时,调用此方法将其保存下来
     *
     * @param thread 异常线程
     * @param ex 异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log is written first so the trace is on disk before the previous handler or the kill
        // below ends the process.
        saveCrashLog(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

    /** 保存错误信息到文件中 */
    private boolean saveCrashLog(Throwable ex) {
        try {
            String traceInfo = stackTraceToString(ex);
            // A null throwable gives an empty trace, so no file is created and false is returned.
            if (StringUtils.isEmpty(traceInfo)) {
                return false;
            }

            File logFile = newLogFile();
            FileUtils2.writeBytes(logFile, traceInfo.getBytes());
            return true;
        } catch (IOException e) {
            Logger.error(TAG, e.getLocalizedMessage(), e);
            return false;
        }
    }

    private static String stackTraceToString(Throwable ex) {
        if (ex == null) {
            return "";
        }

        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        return writer.toString();
    }

    /** 创建日志文件 */
    private File newLogFile() {
        long timestamp = System.nanoTime();
        return new File(storage.getLogDir(), timestamp + ".txt");
    }
}
