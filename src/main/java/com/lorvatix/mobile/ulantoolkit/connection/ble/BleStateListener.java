package com.lorvatix.mobile.ulantoolkit.connection.ble;

/**
 * Scan and GATT events that BleGattManager reports.
 */
interface BleStateListener {
    void onScanTimeout();

    /**
     * @param deviceName the device's Bluetooth address
     * @param advertisement the raw advertising record
     */
    void onDeviceFound(String deviceName, byte[] advertisement);

    void onDataReceived(byte[] data);

    /**
     * Services are found and every notification is enabled.
     */
    void onConnected();

    void onDisconnected();

    /**
     * The last packet is written; the next one may follow.
     */
    void onWriteReady();

    void onWriteComplete();
}
