/*
 * Runs on BleConnector's handler after a matching device is found and starts the GATT connection,
 * ignoring the boolean result of manager.connect.
 */
package com.lorvatix.mobile.ulantoolkit.connection.ble;

final class ConnectAddressTask implements Runnable {
    private String address;
    private BleConnector connector;

    ConnectAddressTask(BleConnector connector, String address) {
        this.connector = connector;
        this.address = address;
    }

    @Override
    public final void run() {
        connector.manager.connect(address);
    }
}
