package com.lorvatix.mobile.ulantoolkit.connection.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

/**
 * GATT events: on connect discover services, then enable notifications one descriptor at a time;
 * the connection is reported once the last one is written. Notifications carry the key's data.
 */
final class BleGattCallback extends BluetoothGattCallback {
    private BleGattManager manager;

    BleGattCallback(BleGattManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        ToolkitLogger.debug(BleGattManager.TAG, "onConnectionStateChange " + status + " " + newState);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Same lock disconnect2 holds, so a requested disconnect is reported only once.
            synchronized (this) {
                if (!manager.disconnectRequested) {
                    manager.listener.onDisconnected();
                }
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            manager.setupCharacteristics();
        }
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (!manager.enableNextNotification()) {
            manager.listener.onConnected();
        }
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        manager.listener.onDataReceived(characteristic.getValue());
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        manager.listener.onWriteReady();
    }
}
