/*
 * Callback for when the mobile certificate's device has been disconnected.
 */
package com.lorvatix.mobile.ulantoolkit;

/**
 * 移动证书断开监听
 */
public interface DisconnectListener {
    void onDisconnected();
}
