/*
 * Talks to a USB device the app already has permission for. connect goes through the attached
 * devices, and open claims the first interface that has both a bulk IN and a bulk OUT endpoint. A
 * background thread then reads packets, while send writes synchronously. The volatile connection
 * field is shared by all threads: it is non-null while connected, and disconnect clears it under a
 * lock, which ends the read loop.
 */
package com.lorvatix.mobile.ulantoolkit.connection.otg;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.common.ConnectType;
import com.lorvatix.mobile.ulantoolkit.connection.BaseConnector;
import com.lorvatix.mobile.ulantoolkit.connection.ConnectCallback;
import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

import java.util.Arrays;
import java.util.List;

/**
 * OTG（USB）连接：使用已授权的USB外设的一对批量端点收发数据，读线程把收到的数据交给回调。
 */
public class OtgConnector extends BaseConnector {
    private static final String TAG = OtgConnector.class.getSimpleName();
    private Context context;
    private ConnectCallback callback;
    private volatile UsbDeviceConnection connection;
    /**
     * These three are set together only when open succeeds; disconnect needs usbInterface to
     * release the claim.
     */
    private UsbInterface usbInterface;
    private UsbEndpoint endpointOut;
    private UsbEndpoint endpointIn;

    public OtgConnector(Context context, ConnectCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 连接第一个已授权、带批量输入输出端点的USB外设，找不到时报 545701889
     */
    public final void connect(List<String> keyIds) throws CodeException {
        // getSystemService may return null; then no device is tried and connect throws.
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager != null) {
            for (UsbDevice device : usbManager.getDeviceList().values()) {
                // Devices without permission are skipped, not asked for permission. The first
                // device that opens is used and the rest are never tried.
                if (usbManager.hasPermission(device) && open(usbManager, device)) {
                    // The reader thread is named after the class tag.
                    new Thread(this::readLoop, TAG).start();
                    // Reports the first requested keyId as the connected id; an empty keyIds list
                    // makes get(0) throw IndexOutOfBoundsException.
                    callback.onConnectResult(keyIds.get(0).getBytes(), null, ConnectType.OTG);
                    return;
                }
            }
        }
        // Reached when there is no USB service, no permitted device, or no interface with a usable
        // pair of bulk endpoints.
        throw new CodeException(CodeException.CFCA_ERROR_OTG_CONNECTION, "no OTG device attached");
    }

    private boolean open(UsbManager usbManager, UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface candidate = device.getInterface(i);
            UsbEndpoint in = null;
            UsbEndpoint out = null;
            // If an interface lists several bulk endpoints in one direction, the last one found is
            // kept.
            for (int j = 0; j < candidate.getEndpointCount(); j++) {
                UsbEndpoint endpoint = candidate.getEndpoint(j);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        in = endpoint;
                    } else {
                        // Any bulk endpoint that is not IN is taken as OUT, because USB has only
                        // these two directions.
                        out = endpoint;
                    }
                }
            }
            if (in != null && out != null) {
                UsbDeviceConnection opened = usbManager.openDevice(device);
                // Passing true for force detaches any kernel driver bound to the interface before
                // claiming it.
                if (opened != null && opened.claimInterface(candidate, true)) {
                    usbInterface = candidate;
                    endpointIn = in;
                    endpointOut = out;
                    connection = opened;
                    return true;
                }
                // A device that opens but cannot be claimed is closed before the next interface is
                // tried, so no handle stays open.
                if (opened != null) {
                    opened.close();
                }
            }
        }
        return false;
    }

    // 读线程：连接关闭或读取失败时结束
    private void readLoop() {
        // The buffer holds one maximum-size IN packet, so each read returns at most that many
        // bytes.
        byte[] buffer = new byte[endpointIn.getMaxPacketSize()];
        UsbDeviceConnection current;
        // The volatile field is read again on each pass, so a disconnect from any thread stops the
        // loop once the current transfer returns.
        while ((current = connection) != null) {
            // A timeout of 0 blocks until data arrives or the transfer fails.
            int read = current.bulkTransfer(endpointIn, buffer, buffer.length, 0);
            if (read > 0) {
                // Copies only the bytes read, because the buffer is reused: 20 bytes read into a
                // 64-byte buffer give a 20-byte array.
                callback.onDataReceived(Arrays.copyOf(buffer, read), null);
            } else if (read < 0 && connection != null) {
                // A failed read while still connected is treated as losing the device, and the
                // link is closed.
                ToolkitLogger.debug(TAG, "bulkTransfer failed");
                disconnect();
            }
        }
    }

    @Override
    public final void send(byte[] data) {
        UsbDeviceConnection current = connection;
        // The write is synchronous with a one-second timeout. A negative result is reported
        // through onDataReceived with an error rather than thrown. When not connected, the data is
        // not sent.
        if (current != null && current.bulkTransfer(endpointOut, data, data.length, 1000) < 0) {
            callback.onDataReceived(null, new CodeException(CodeException.CFCA_ERROR_OTG_CONNECTION, "write failed"));
        }
    }

    @Override
    public final boolean isConnected() {
        return connection != null;
    }

    @Override
    public final void disconnect() {
        UsbDeviceConnection current;
        // Taking and clearing the field under the lock means only one caller gets the live
        // connection to release; a second caller at the same time sees null.
        synchronized (this) {
            current = connection;
            connection = null;
        }
        if (current != null) {
            current.releaseInterface(usbInterface);
            current.close();
        }
        // Runs on every call, even when the link was already closed.
        callback.onDisconnected();
    }
}
