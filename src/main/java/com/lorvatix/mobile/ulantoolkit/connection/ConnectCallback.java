package com.lorvatix.mobile.ulantoolkit.connection;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.common.ConnectType;

/**
 * 连接状态及数据回调
 */
public interface ConnectCallback {
    void onDisconnected();

    /**
     * @param keyId 已连接外设的keyId，失败时为 null 或请求的 keyId
     * @param e     失败原因，成功为 null
     */
    void onConnectResult(byte[] keyId, CodeException e, ConnectType type);

    void onDataReceived(byte[] data, Exception e);
}
