/*
 * Sends framed data to a BLE key and runs the scan-then-connect flow for it through the shared
 * BleGattManager. Outgoing data is cut into a header packet followed by payload chunks of at most
 * 20 bytes, queued, and written one at a time. send writes the first packet, and BleEventHandler
 * takes each later one as the manager reports it can write again. BleEventHandler also reads the
 * writing, connecting and connectScheduled flags. It uses them to decide whether to keep writing,
 * whether a disconnect should trigger a reconnect, and whether a found device is already being
 * connected.
 */
package com.lorvatix.mobile.ulantoolkit.connection.ble;

import android.content.Context;
import android.os.Handler;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.connection.BaseConnector;
import com.lorvatix.mobile.ulantoolkit.connection.ConnectCallback;
import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class BleConnector extends BaseConnector {
    /**
     * Compared byte for byte with the advertisement field of type 0x03 to accept a device.
     */
    static final byte[] SERVICE_UUID = {1, -53};
    static final String TAG = "a";
    /**
     * Key ids to accept, as the bytes of each string; null or empty means any device with a
     * matching service field is accepted.
     */
    List<byte[]> keyIds;
    /**
     * Key id read from the type 0xff field of the device chosen in onDeviceFound; reported when
     * the connection succeeds.
     */
    byte[] receivedKeyId;
    BleGattManager manager;
    Handler handler;
    private LinkedBlockingQueue<byte[]> packetQueue = new LinkedBlockingQueue<byte[]>();
    /**
     * True from the moment a packet goes to the manager until BleEventHandler finds the queue
     * empty or a write completes. While it is true, send only queues.
     */
    boolean writing = false;
    /**
     * True while a connect or rescan is in progress; a disconnect seen while it is true leads to a
     * reconnect rather than a callback.
     */
    boolean connecting = false;
    /**
     * Set when a matching device is found, so later scan results do not start a second connection.
     */
    boolean connectScheduled = false;
    ConnectCallback callback;
    private BleStateListener listener = new BleEventHandler(this);
    /**
     * Byte count sent as the first, separate packet of each send; 6 or 8, set by
     * setExtendedHeader.
     */
    private int headerLength = 6;

    public BleConnector(Context context, ConnectCallback cb) throws CodeException {
        super();
        // A null callback is replaced with one that ignores all events, so the handler can call it
        // without null checks.
        this.callback = (cb == null ? new EmptyCallback(this) : cb);
        // The manager is shared; getInstance uses this listener only when it first creates the
        // manager.
        manager = BleGattManager.getInstance(context, listener);
        // Delayed connect and reconnect tasks run on the main thread.
        handler = new Handler(context.getMainLooper());
    }


    static boolean arrayEquals(byte[] b1, byte[] b2) {


        // Two nulls compare as unequal, so a missing field never matches.
        if (b1 == null || b2 == null || b1.length != b2.length) {
            return false;
        }

        for (int i = 0; i < b2.length; i++) {
            if (b1[i] != b2[i]) {
                return false;
            }
        }
        return true;

    }

    // 在广播数据中查找指定类型的字段（长度+类型+内容）
    static byte[] findField(byte type, byte[] data) {
        if (data == null) {
            return null;
        }
        int len;
        // Each field is a length byte followed by that many bytes, the first of which is the type;
        // i jumps by len+1 to the next length byte. Example: for {3, 0x03, 1, -53, 2, 0x01, 6} and
        // type 0x03, len is 3, the type at index 1 matches, and the 2 bytes from index 2 are
        // returned.
        for (int i = 0; i < data.length; i = i + len + 1) {
            len = data[i] & 0xff;
            // Stops at a zero length or at a field that would run past the end of the data.
            if (len == 0 || i + len >= data.length) {
                break;
            }
            if (type == data[i + 1]) {
                byte[] field = new byte[len - 1];
                System.arraycopy(data, i + 2, field, 0, field.length);
                return field;
            }
        }
        return null;
    }

    boolean isKnownKeyId(byte[] keyID) {
        // keyIds must be non-null here; the only caller checks for null first.
        if (keyIds.size() > 0) {
            for (byte[] id : keyIds) {
                if (arrayEquals(keyID, id)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void disconnectGatt(boolean sendCallback) {
        ToolkitLogger.debug(TAG, "disconnectBluetoothLe");
        manager.disconnect2(sendCallback);
    }

    private void enqueuePacket(byte[] data) {
        try {
            // The queue is unbounded, so this does not wait for onWriteReady to take packets out.
            packetQueue.put(data);
        } catch (InterruptedException exception) {
            ToolkitLogger.debug(TAG, "InterruptedException", exception);
        }
    }

    public final void setExtendedHeader(boolean on) {
        // Takes effect on the next send; packets already queued keep the split they were made
        // with.
        headerLength = on ? 8 : 6;
    }

    @Override
    public final synchronized void send(byte[] sendData) {


        if (sendData == null || sendData.length == 0) {
            return;
        }

        // Data shorter than headerLength queues nothing, though a packet already in the queue may
        // still be written below.
        if (sendData != null && sendData.length != 0 && sendData.length >= headerLength) {
            byte[] header = new byte[headerLength];
            System.arraycopy(sendData, 0, header, 0, headerLength);
            enqueuePacket(header);

            byte[] payload = new byte[sendData.length - headerLength];
            System.arraycopy(sendData, headerLength, payload, 0, payload.length);

            // Example with a 6-byte header and 50 bytes of data: the header packet takes 6, and
            // the 44-byte payload gives two 20-byte chunks and one 4-byte chunk, so four packets
            // are queued.
            if (payload.length > 20) {
                int ii = payload.length / 20;
                int i;
                for (i = 0; i < ii; i++) {
                    byte[] k = new byte[20];
                    System.arraycopy(payload, i * 20, k, 0, 20);
                    enqueuePacket(k);
                }

                ii = payload.length % 20;
                if (ii > 0) {
                    byte[] k = new byte[ii];
                    // After the loop i equals the count of full chunks, so copying starts right
                    // after the last full chunk.
                    System.arraycopy(payload, i * 20, k, 0, ii);
                    enqueuePacket(k);
                }

            } else if (payload.length > 0) {
                enqueuePacket(payload);
            }

            ToolkitLogger.debug(TAG, "total group size=" + packetQueue.size());
        }

        // Only the first packet is written here. The rest are pulled by onWriteReady, which keeps
        // writing set until the queue drains.
        if (!writing && !isQueueEmpty()) {
            writing = true;
            byte[] data = takePacket();
            manager.write(data);
        }

    }

    @Override
    public final boolean isConnected() {

        // Delegates to the shared manager, so it reflects the GATT connection state rather than
        // anything tracked here.
        return manager.isConnected2();
    }

    public final void connect(List<String> keys) throws CodeException {
        connecting = true;

        // A null or empty list leaves key ids from an earlier call in place. getBytes uses the
        // platform default charset.
        if (keys != null && keys.size() > 0) {
            keyIds = new ArrayList<byte[]>();
            for (int i = 0; i < keys.size(); i++) {
                keyIds.add(keys.get(i).getBytes());
            }
        }

        // Throws CodeException if scanning cannot start; connecting stays true in that case.
        manager.startScan();
    }

    @Override
    public final void disconnect() {
        // Cleared first so the resulting disconnect event is reported to the callback instead of
        // starting a reconnect.
        connecting = false;
        disconnectGatt(true);
    }


    /**
     * Used by ReconnectTask to scan again after a dropped connection.
     */
    public final void startScan() throws CodeException {
        connecting = true;
        manager.startScan();
    }

    final void scheduleReconnect() {
        ToolkitLogger.debug(TAG, "reconnecting");
        // Passing false makes disconnect2 skip its own listener.onDisconnected call. The rescan
        // then waits 1000 ms.
        disconnectGatt(false);
        handler.postDelayed(new ReconnectTask(this), 1000);
    }

    final boolean isQueueEmpty() {

        // peek checks without removing a packet.
        return packetQueue.peek() == null;
    }

    final byte[] takePacket() {
        try {
            // Both callers check for a packet first while holding the connector's lock, so take
            // does not wait. On interrupt it returns null, which manager.write ignores.
            return packetQueue.take();
        } catch (InterruptedException exception) {
            ToolkitLogger.debug(TAG, "InterruptedException", exception);
            return null;
        }
    }


}
