/*
 * Routes connection requests to one of three transport connectors (BLE, OTG, embedded device),
 * then forwards send, status and disconnect calls to whichever connector was chosen last. One
 * shared instance keeps the context and callback from its first creation. Each connector is
 * created lazily on first use and reused after that. connect must run before send or isConnected
 * do anything, because both return quietly while no connector is active. The automatic connect
 * prefers BLE, falls back to OTG, and throws a CodeException when neither is available.
 */
package com.lorvatix.mobile.ulantoolkit.connection;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lorvatix.mobile.ulantoolkit.apdu.ApduRequest;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.common.ConnectType;
import com.lorvatix.mobile.ulantoolkit.connection.ble.BleConnector;
import com.lorvatix.mobile.ulantoolkit.connection.embedded.EmbeddedConnector;
import com.lorvatix.mobile.ulantoolkit.connection.otg.OtgConnector;
import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

import java.util.List;

public class ConnectManager {
    private static final String TAG = ConnectManager.class.getSimpleName();
    /**
     * Shared instance; the code shown never replaces it once created.
     */
    private static ConnectManager instance;
    private BleConnector bleConnector;
    private EmbeddedConnector embeddedConnector;
    private OtgConnector otgConnector;
    private Context context;
    private ConnectCallback callback = null;
    /**
     * Connector picked by the latest type check in connect. It is set before that connector's
     * connect runs, so it stays set even if that connect then throws.
     */
    private BaseConnector activeConnector = null;


    private ConnectManager(Context context, ConnectCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 单例方法
     */
    public static ConnectManager getInstance(Context context, ConnectCallback callback) {
        // Only the first call's context and callback are kept; later calls get the same instance
        // unchanged.
        if (instance == null) {
            instance = new ConnectManager(context, callback);
        }
        return instance;
    }

    /**
     * 判断API版本,检查是否支持BLE蓝牙
     *
     */
    private static boolean isBleSupported(Context context) {

        // Checked again on every connect call rather than cached, so a change in device state is
        // seen on the next call.
        return Build.VERSION.SDK_INT >= 18 && context
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 判断API版本是否支持Otg连接
     *
     * @return false,不支持,true支持
     */
    private static boolean isOtgSupported() {
        // OTG needs only API 12 or newer; no device feature is checked.
        return Build.VERSION.SDK_INT >= 12;
    }

    /**
     * 搜索指定keyId设备并连接，该接口将自动选择合适的连接方式,BLE优先

     */
    public final void connect(List<String> keyIdList) throws CodeException {
        ConnectType type;
        // Example: an API 21 phone without BLE hardware fails the first check and, being at or
        // above 12, gets OTG. An API 10 device reaches the exception.
        if (isBleSupported(context)) {
            //  检查是否支持蓝牙，支持优先使用蓝牙连接
            type = ConnectType.BLE;
        } else if (isOtgSupported()) {
            type = ConnectType.OTG;
            // Android SDK 不低于12，将使用OTG连接
        } else {
            throw new CodeException(545705987, "Android version is too low!");
        }
        connect(keyIdList, type);

    }


    /**
     * 连接keyId对应的指定设备，该接口需要指定连接方式
     *
     * @param keyIdList   key的id
     * @param connectType 指定连接方式
     * @throws CodeException 异常
     */
    public final void connect(List<String> keyIdList, ConnectType connectType) throws CodeException {

        // Each branch checks support, creates its connector once, marks it active and connects.
        // BLE accepts any number of key ids; OTG and embedded accept exactly one.
        if (connectType == ConnectType.BLE) {
            if (!isBleSupported(context)) {
                throw new CodeException(545705985, "BLE is not supported!");
            }
            if (bleConnector == null) {
                try {
                    bleConnector = new BleConnector(context, callback);
                } catch (CodeException e) {
                    // Keeps the field null on failure, so the next BLE connect tries to build the
                    // connector again.
                    bleConnector = null;
                    throw e;
                }
            }
            activeConnector = bleConnector;
            bleConnector.connect(keyIdList);

        } else if (connectType == ConnectType.OTG) {
            if (!isOtgSupported()) {
                throw new CodeException(545705986, "OTG is not supported!");
            }
            // A list of two ids, or an empty list, is rejected before any OTG connector is
            // created.
            if (keyIdList.size() != 1) {
                throw new CodeException(545705989, "OTG not support more keys");
            }
            if (otgConnector == null) {
                otgConnector = new OtgConnector(context, callback);
            }
            activeConnector = otgConnector;
            otgConnector.connect(keyIdList);
        } else if (connectType == ConnectType.EMBEDDED_DEVICE) {
            if (embeddedConnector == null) {
                try {
                    embeddedConnector = new EmbeddedConnector(context, callback);
                } catch (CodeException e) {
                    embeddedConnector = null;
                    throw e;
                }
            }
            // Unlike the OTG branch, this size check comes after construction, so a connector is
            // built even when the list then fails the check.
            if (keyIdList.size() != 1) {
                throw new CodeException(545705989, "EMBEDDED_DEVICE not support more keys");
            }
            activeConnector = embeddedConnector;
            embeddedConnector.connect(keyIdList);
        } else {
            // Reached for a null connectType or any other ConnectType value.
            throw new CodeException(545685505, "Invalid Parameter!");
        }
    }

    /**
     * 设置BLE发送时的包头长度，true为8字节，false为6字节
     *
     * @param on 是否使用扩展包头
     */
    public final void setExtendedHeader(boolean on) {
        // Has an effect only when the active connector is BLE; with OTG, embedded or no connection
        // the call is ignored.
        if (activeConnector instanceof BleConnector) {
            ((BleConnector) activeConnector).setExtendedHeader(on);
        }
    }

    /**
     * 发送数据
     */
    public final void send(byte[] data) {
        if (activeConnector == null) {
            return;
        }
        // The whole buffer is logged as hex before being passed on, so large sends produce long
        // log lines.
        ToolkitLogger.info("Sending Data----->", ApduRequest.toHexString(data));
        activeConnector.send(data);
    }

    /**
     * 判断是否已连接
     *
     * @return 连接返回true，否则false
     */
    public final boolean isConnected() {
        if (activeConnector == null) {
            return false;
        }

        // Reports the active connector's state, not that of an earlier connector that connect
        // switched away from.
        return activeConnector.isConnected();
    }

    /**
     * 断开当前连接
     */
    public final void disconnect() {

        if (activeConnector == null) {
            // With no connector ever chosen the callback is still told of a disconnect, so callers
            // hear of one even when nothing was connected.
            callback.onDisconnected();
            return;
        }
        activeConnector.disconnect();

    }


}
