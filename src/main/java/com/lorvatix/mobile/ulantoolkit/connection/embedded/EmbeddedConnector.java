/*
 * Connector for an embedded secure chip, which is not available in this build. The constructor and
 * connect both throw the not-supported CodeException. The BaseConnector methods do nothing and
 * report that nothing is connected.
 */
package com.lorvatix.mobile.ulantoolkit.connection.embedded;

import android.content.Context;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.connection.BaseConnector;
import com.lorvatix.mobile.ulantoolkit.connection.ConnectCallback;

import java.util.List;

/**
 * 嵌入式设备连接。手机上没有嵌入式安全芯片时构造即失败（545705988）。
 */
public class EmbeddedConnector extends BaseConnector {

    /**
     * Since this constructor always throws, no instance can be created, and callers get the
     * failure when they try to create one.
     */
    public EmbeddedConnector(Context context, ConnectCallback callback) throws CodeException {
        throw new CodeException(CodeException.CFCA_ERROR_EMDEVICE_IS_NOT_SUPPORTED,
                "embedded device is not supported");
    }

    public final void connect(List<String> keyIds) throws CodeException {
        throw new CodeException(CodeException.CFCA_ERROR_EMDEVICE_IS_NOT_SUPPORTED,
                "embedded device is not supported");
    }

    @Override
    public final void send(byte[] data) {
    }

    /**
     * Always false, because no link is ever opened.
     */
    @Override
    public final boolean isConnected() {
        return false;
    }

    @Override
    public final void disconnect() {
    }
}
