/*
 * Runs one second after a drop during connecting and starts a new scan for the same key ids.
 */
package com.lorvatix.mobile.ulantoolkit.connection.ble;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

final class ReconnectTask implements Runnable {
    private BleConnector connector;

    ReconnectTask(BleConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void run() {
        try {
            connector.startScan();
        } catch (CodeException e) {
            // A failed scan is only logged; the callback is not told and this task schedules no
            // further retry.
            ToolkitLogger.debug(BleConnector.TAG, "Connect Error", e);
        }
    }
}
