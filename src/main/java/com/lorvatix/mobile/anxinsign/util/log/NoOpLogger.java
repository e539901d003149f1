/*
 * LogDelegate that drops everything. Its isLoggable always returns false, so Logger's gated
 * methods return before formatting or forwarding, and setLevel does nothing.
 */
package com.lorvatix.mobile.anxinsign.util.log;

public class NoOpLogger implements LogDelegate {

    @Override
    public void verbose(String whoCall, String msg) {
    }

    @Override
    public void debug(String whoCall, String msg) {
    }

    @Override
    public void warn(String whoCall, String msg) {
    }

    @Override
    public void warn(String whoCall, String msg, Throwable tr) {
    }

    @Override
    public void error(String whoCall, String errMsg) {
    }

    @Override
    public void error(String whoCall, String errMsg, Throwable tr) {
    }

    @Override
    public void setLevel(int level) {
    }

    @Override
    public boolean isLoggable(int level) {
        return false;
    }
}
