package com.lorvatix.mobile.ulantoolkit.connection.ble;

/**
 * Closes the GATT once the disconnect has been sent.
 */
final class DisconnectRunnable implements Runnable {
    private BleGattManager manager;

    DisconnectRunnable(BleGattManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.closeGatt();
    }
}
