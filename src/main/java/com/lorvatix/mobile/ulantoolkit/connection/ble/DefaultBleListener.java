/*
 * Fallback BleStateListener that writes scan, connection and data events to the debug log and
 * ignores write progress, so the manager has a listener to call when none was given.
 */
package com.lorvatix.mobile.ulantoolkit.connection.ble;

import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

/**
 * Used when BleGattManager is created without a listener; events are only logged.
 */
final class DefaultBleListener implements BleStateListener {
    /**
     * The manager argument is accepted but not kept.
     */
    DefaultBleListener(BleGattManager manager) {
    }

    @Override
    public final void onScanTimeout() {
        ToolkitLogger.debug(BleGattManager.TAG, "onScanTimeout");
    }

    @Override
    public final void onDeviceFound(String deviceName, byte[] advertisement) {
        ToolkitLogger.debug(BleGattManager.TAG, "onDeviceFound " + deviceName);
    }

    @Override
    public final void onDataReceived(byte[] data) {
        // Logs only that data arrived, not its bytes.
        ToolkitLogger.debug(BleGattManager.TAG, "onDataReceived");
    }

    @Override
    public final void onConnected() {
        ToolkitLogger.debug(BleGattManager.TAG, "onConnected");
    }

    @Override
    public final void onDisconnected() {
        ToolkitLogger.debug(BleGattManager.TAG, "onDisconnected");
    }

    /**
     * Write-progress events are left empty, since onWriteReady fires once for each packet written.
     */
    @Override
    public final void onWriteReady() {
    }

    @Override
    public final void onWriteComplete() {
    }
}
