/*
 * Scan callback that passes each advertisement it receives to the manager's listener, keyed by the
 * device's address. Signal strength is dropped.
 */
package com.lorvatix.mobile.ulantoolkit.connection.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Hands every advertisement to the listener with the device's address.
 */
final class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    private BleGattManager manager;

    BleScanCallback(BleGattManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The listener field is read on every call, so a listener set after scanning starts still
        // gets the results.
        manager.listener.onDeviceFound(device.getAddress(), scanRecord);
    }
}
