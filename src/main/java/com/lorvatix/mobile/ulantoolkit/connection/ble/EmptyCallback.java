/*
 * Ignores every ConnectCallback event; BleConnector uses it in place of a null callback so events
 * can be sent without null checks.
 */
package com.lorvatix.mobile.ulantoolkit.connection.ble;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.common.ConnectType;
import com.lorvatix.mobile.ulantoolkit.connection.ConnectCallback;

final class EmptyCallback implements ConnectCallback {
    /**
     * The connector argument is unused.
     */
    EmptyCallback(BleConnector connector) {
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onConnectResult(byte[] keyId,CodeException e, ConnectType type) {
    }

    @Override
    public final void onDataReceived(byte[] data, Exception e) {
    }
}
