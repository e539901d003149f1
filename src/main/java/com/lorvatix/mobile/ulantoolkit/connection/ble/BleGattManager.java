/*
 * Owns the process-wide Bluetooth LE state: the adapter, the current GATT connection, the scan and
 * its timeout, and the characteristics used for writing and notifications. getInstance builds it
 * once and throws a CodeException when BLE is missing or Bluetooth is off. BleConnector and its
 * tasks then drive startScan, connect, disconnect2, stopScan and write. connect and disconnect2
 * synchronize on gattCallback while replacing the connection or deciding to report a requested
 * disconnect. setupCharacteristics picks the write characteristic and queues the rest, which get
 * notifications enabled one per enableNextNotification call.
 */
package com.lorvatix.mobile.ulantoolkit.connection.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

class BleGattManager {
    static final String TAG = "f";
    private static BleGattManager instance;
    /**
     * Posted by startScan to run 120000 ms later, and removed whenever the scan stops or fails to
     * start.
     */
    private final Runnable scanTimeoutTask = new ScanTimeoutTask(this);
    /**
     * Characteristics of the matching service still waiting for notifications to be enabled.
     */
    LinkedBlockingQueue<BluetoothGattCharacteristic> notifyQueue = new LinkedBlockingQueue<BluetoothGattCharacteristic>();
    BluetoothAdapter bluetoothAdapter;
    BluetoothGatt bluetoothGatt;
    BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Set by disconnect2 and cleared by connect; disconnect2 reports a disconnect only while it is
     * still set.
     */
    boolean disconnectRequested;
    BleStateListener listener;
    final BluetoothAdapter.LeScanCallback scanCallback = new BleScanCallback(this);
    private Context context;
    private Handler handler;
    final BluetoothGattCallback gattCallback = new BleGattCallback(this);
    private BluetoothManager bluetoothManager;
    /**
     * Stops startScan from starting a second scan and tells disconnect2 to stop a running one.
     */
    private boolean scanning;
    /**
     * Address from the last connect call; isConnected2 returns false until one is made.
     */
    private String deviceAddress;

    private BleGattManager() {
    }

    public static BleGattManager getInstance(Context ctx, BleStateListener listener) throws CodeException {

        // Double-checked creation: only the first successful call builds and configures the
        // instance.
        if (instance == null) {
            synchronized (BleGattManager.class) {
                if (instance == null) {
                    instance = new BleGattManager();
                    instance.context = ctx;
                    // Created on the calling thread, so the scan timeout and the delayed
                    // disconnect run on that thread's Looper.
                    instance.handler = new Handler();
                    instance.listener = (listener == null ? new DefaultBleListener(instance) : listener);
                    // Each failure below resets instance to null before throwing, so a later call
                    // starts over, for example after Bluetooth is turned on.
                    if (!ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                        CodeException exception = new CodeException(545689603, "has no system feature FEATURE_BLUETOOTH_LE");
                        ToolkitLogger.debug(TAG, "has no system feature FEATURE_BLUETOOTH_LE.", exception);
                        instance = null;
                        throw exception;
                    }


                    if (instance.bluetoothManager == null) {
                        instance.bluetoothManager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
                        if (instance.bluetoothManager == null) {
                            CodeException exception = new CodeException(545689603, "Unable to initialize BluetoothManager.");
                            ToolkitLogger.debug(TAG, "Unable to initialize BluetoothManager.", exception);
                            instance = null;
                            throw exception;
                        }
                    }

                    instance.bluetoothAdapter = instance.bluetoothManager.getAdapter();
                    if (instance.bluetoothAdapter == null) {
                        CodeException exception = new CodeException(545689603, "Unable to obtain a BluetoothAdapter.");
                        ToolkitLogger.debug(TAG, "Unable to obtain a BluetoothAdapter.", exception);
                        instance = null;
                        throw exception;
                    }
                    if (!instance.bluetoothAdapter.isEnabled()) {
                        CodeException exception = new CodeException(545689603, "Bluetooth is closed.");
                        ToolkitLogger.debug(TAG, "Bluetooth is closed.", exception);
                        instance = null;
                        throw exception;

                    }
                    ToolkitLogger.debug(TAG, "BluetoothLE initialized");
                }
            }
        }
        return instance;
    }

    // 关闭GATT连接并通知写入结束
    final void closeGatt() {
        // The null check lets this run more than once.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        // Called even with no open connection, so the listener's write state is cleared whenever
        // this runs.
        listener.onWriteComplete();
    }

    final boolean enableNextNotification() {
        // Returns false only when no characteristic is left. Every other path returns true,
        // including a null characteristic or a missing connection.
        if (notifyQueue == null || notifyQueue.size() == 0) {
            return false;
        }
        try {
            // Takes one characteristic per call, so enabling several needs further calls.
            BluetoothGattCharacteristic characteristic = notifyQueue.take();
            if (characteristic == null) {
                ToolkitLogger.debug(TAG, "Characteristic is null");
            } else if (bluetoothAdapter == null || bluetoothGatt == null) {
                ToolkitLogger.debug(TAG, "BluetoothAdapter not initialized");
            } else {
                bluetoothGatt.setCharacteristicNotification(characteristic, true);
                // Writes ENABLE_NOTIFICATION_VALUE to the characteristic's standard client
                // characteristic configuration descriptor, which the peer uses to start sending
                // notifications.
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    bluetoothGatt.writeDescriptor(descriptor);

                }
                return true;
            }
        } catch (InterruptedException exception) {
            ToolkitLogger.debug(TAG, "InterruptedException", exception);
        }
        return true;
    }

    // 在服务中查找写特征值，其余特征值排队等待开启通知
    final void setupCharacteristics() {
        // Cleared first so characteristics from an earlier connection are not enabled on this one.
        notifyQueue.clear();
        for (BluetoothGattService service : bluetoothGatt.getServices()) {
            // The service UUID is compared ignoring case; the characteristic UUID below is
            // compared exactly.
            if (!"0000cb01-0000-1000-8000-00805f9b34fb".equalsIgnoreCase(service.getUuid().toString())) {
                continue;
            }
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if ("0000cd20-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {
                    writeCharacteristic = characteristic;
                    // Writes use no-response mode, so the peer sends no write acknowledgement.
                    writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    continue;
                }
                try {
                    notifyQueue.put(characteristic);
                } catch (InterruptedException exception) {
                    ToolkitLogger.debug(TAG, "InterruptedException", exception);
                }
            }
            // Starts with the first queued characteristic. The break means only the first matching
            // service is used; if none matches, writeCharacteristic keeps its old value.
            enableNextNotification();
            break;
        }
    }

    public final void disconnect2(boolean disconnectListener) {


        // Checked again under the gattCallback lock before reporting; a connect call clears it.
        disconnectRequested = true;
        ToolkitLogger.debug(TAG, "disconnecting ");
        if (scanning) {
            ToolkitLogger.debug(TAG, "disconnect():isScanning ");
            stopScan();
        }
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            ToolkitLogger.debug(TAG, "Not Connected!");

        } else {
            bluetoothGatt.disconnect();
        }

        // Runs DisconnectRunnable 10 ms later on handler's thread.
        handler.postDelayed(new DisconnectRunnable(this), 10);
        // With false, as passed from scheduleReconnect, the listener is not told here.
        if (disconnectListener) {
            synchronized (gattCallback) {
                if (disconnectRequested) {
                    listener.onDisconnected();
                }

                return;
            }
        }
    }

    public final void write(byte[] data) {

        // Null or empty data and a missing connection are dropped; the write is not kept for
        // later.
        if (bluetoothGatt == null || data == null || data.length == 0) {
            return;
        }
        if (notifyQueue == null) {
            return;
        }
        writeCharacteristic.setValue(data);
        bluetoothGatt.writeCharacteristic(writeCharacteristic);


    }

    public final boolean isConnected2() {
        ToolkitLogger.debug(TAG, "isConnected() ");
        if (bluetoothManager == null || bluetoothAdapter == null || deviceAddress == null) {

            return false;
        } else {
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
            // Connecting and disconnecting states also count as connected; only STATE_DISCONNECTED
            // gives false.
            int connectState = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
            return connectState != BluetoothProfile.STATE_DISCONNECTED;
        }
    }

    public final boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            ToolkitLogger.info(TAG, "BluetoothAdapter not initialized or unspecified address");
            return false;
        }
        // The old connection is closed, and the field is overwritten just below rather than set to
        // null.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            ToolkitLogger.debug(TAG, "connectAddress(): bluetoothGatt != null");
        }
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        synchronized (gattCallback) {
            // autoConnect is false, so Android makes a direct connection attempt.
            bluetoothGatt = device.connectGatt(context, false, gattCallback);
        }
        ToolkitLogger.debug(TAG, "Trying to create a new connection.");
        deviceAddress = address;
        // After this, an earlier disconnect2 call no longer counts as requested.
        disconnectRequested = false;
        return true;
    }

    public final void startScan() throws CodeException {
        // A second call while scanning returns without error and does not restart the timeout.
        if (scanning)
            return;

        scanning = true;
        if (handler != null) {
            handler.postDelayed(scanTimeoutTask, 120000);
        }
        // Any open connection is closed before scanning.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }

        boolean scanStarted = bluetoothAdapter.startLeScan(scanCallback);
        if (!scanStarted) {
            // The flag and the timeout are undone so the next startScan can try again.
            scanning = false;
            if (handler != null) {
                handler.removeCallbacks(scanTimeoutTask);
            }
            CodeException exception = new CodeException(545689603, "startLeScan failed");
            ToolkitLogger.debug(TAG, "bluetoothAdapter.startLeScan failed", exception);
            throw exception;
        }
    }

    public final void stopScan() {
        // Can be called when no scan is running; it then just clears the flag and the timeout.
        scanning = false;
        if (handler != null) {
            handler.removeCallbacks(scanTimeoutTask);
        }
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }
}
