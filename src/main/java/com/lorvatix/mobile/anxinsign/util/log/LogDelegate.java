/*
 * Logging backend contract behind Logger, which queries isLoggable before each write; setLevel
 * changes that threshold.
 */
package com.lorvatix.mobile.anxinsign.util.log;

public interface LogDelegate {

    void verbose(String whoCall, String msg);

    void debug(String whoCall, String msg);

    void warn(String whoCall, String msg);

    void warn(String whoCall, String msg, Throwable tr);

    void error(String whoCall, String errMsg);

    void error(String whoCall, String errMsg, Throwable tr);

    void setLevel(int level);

    boolean isLoggable(int level);

}
