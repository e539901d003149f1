package com.lorvatix.mobile.ulantoolkit.connection.otg;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.connection.BaseConnector;
import com.lorvatix.mobile.ulantoolkit.connection.ConnectCallback;

import java.util.List;

/**
 * OTG（USB）连接。只检查是否有USB外设接入；未接入时报 545701889。
 * The USB transfer itself is not written: no key is reached over USB (see README).
 */
public class OtgConnector extends BaseConnector {
    private Context context;
    private ConnectCallback callback;

    public OtgConnector(Context context, ConnectCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void connect(List<String> keyIds) throws CodeException {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null || usbManager.getDeviceList().isEmpty()) {
            throw new CodeException(CodeException.CFCA_ERROR_OTG_CONNECTION, "no OTG device attached");
        }
        throw new CodeException(CodeException.CFCA_ERROR_OTG_CONNECTION, "OTG device is not a key");
    }

    @Override
    public final void send(byte[] data) {
    }

    @Override
    public final boolean isConnected() {
        return false;
    }

    @Override
    public final void disconnect() {
        callback.onDisconnected();
    }
}
