package com.lorvatix.mobile.ulantoolkit.connection.ble;

/**
 * Posted by startScan; reports that no key was found within 120 seconds.
 */
final class ScanTimeoutTask implements Runnable {
    private BleGattManager manager;

    ScanTimeoutTask(BleGattManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.listener.onScanTimeout();
    }
}
