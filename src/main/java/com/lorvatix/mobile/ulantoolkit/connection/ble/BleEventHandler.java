/*
 * Turns BleGattManager events into BleConnector state changes and ConnectCallback calls. Scan
 * results are filtered by service field and key id before a connect is posted. Connect, disconnect
 * and data events go to the callback, and write-ready and write-complete events drive the
 * connector's packet queue.
 */
package com.lorvatix.mobile.ulantoolkit.connection.ble;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.common.ConnectType;
import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

final class BleEventHandler implements BleStateListener {
    private BleConnector connector;

    BleEventHandler(BleConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onScanTimeout() {

        CodeException exception = new CodeException(545689601, "scan time out,should open bluetooth device in 120 seconds");
        connector.manager.stopScan();
        // The first requested key id, or null when none was given, is reported with the timeout
        // error.
        connector.callback.onConnectResult(connector.keyIds == null || connector.keyIds.size() == 0 ? null : connector.keyIds.get(0), exception, ConnectType.BLE);
    }

    @Override
    public final void onDeviceFound(String deviceName, byte[] advertisement) {
        // Field type 0x03 must equal SERVICE_UUID; the key id is then read from the field of type
        // 0xff.
        byte[] uuid = BleConnector.findField((byte) 0x03, advertisement);
        if (BleConnector.arrayEquals(uuid, BleConnector.SERVICE_UUID)) {
            ToolkitLogger.debug(BleConnector.TAG, "uuid matched");
            byte[] keyId = BleConnector.findField((byte) 0xff, advertisement);
            // With no key ids requested any matching device is taken; otherwise its key id must be
            // in the list.
            if (connector.keyIds == null || connector.keyIds.size() == 0 || connector.isKnownKeyId(keyId)) {
                connector.receivedKeyId = keyId;
            } else {
                ToolkitLogger.debug(BleConnector.TAG, "keyid unmatch");
                return;
            }

            // The first accepted device wins; connectScheduled stays set until the connection
            // succeeds or drops.
            if (!connector.connectScheduled) {
                connector.connectScheduled = true;
                connector.manager.stopScan();
                // deviceName is the string ConnectAddressTask passes to manager.connect as the
                // address. The scan is stopped before that connect runs 10 ms later.
                connector.handler.postDelayed(new ConnectAddressTask(connector, deviceName), 10);

            }
        } else {
            ToolkitLogger.debug(BleConnector.TAG, "uuid unmatch");
        }
    }

    @Override
    public final void onDataReceived(byte[] data) {
        connector.callback.onDataReceived(data, null);

    }

    @Override
    public final void onConnected() {
        // Clearing connecting means a later drop is reported rather than reconnected.
        connector.connecting = false;
        connector.connectScheduled = false;
        connector.callback.onConnectResult(connector.receivedKeyId, null, ConnectType.BLE);
    }

    @Override
    public final void onDisconnected() {
        connector.connectScheduled = false;

        // A drop while connecting rescans after a delay; otherwise the callback is told.
        if (!connector.connecting) {
            connector.callback.onDisconnected();
        } else {
            connector.scheduleReconnect();
        }
    }

    @Override
    public final void onWriteReady() {
        // Holds the connector's lock, as send does, so a send cannot queue between the empty check
        // and clearing writing.
        synchronized (connector) {
            if (!connector.isQueueEmpty()) {
                byte[] data = connector.takePacket();
                connector.manager.write(data);
            } else {
                // Clearing writing lets the next send start a write itself.
                connector.writing = false;
            }
        }
    }

    @Override
    public final void onWriteComplete() {
        // Also reached through closeGatt, so closing the connection does not leave writing stuck
        // at true.
        connector.writing = false;
    }


}
