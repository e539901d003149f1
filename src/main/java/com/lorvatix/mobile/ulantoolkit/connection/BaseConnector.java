/*
 * Transport base class: subclasses send raw bytes, report whether they are connected, and close
 * the link.
 */
package com.lorvatix.mobile.ulantoolkit.connection;

/**
 * 连接方式（BLE、OTG、嵌入式设备）的共同接口，由 {@link ConnectManager} 调用
 */
public abstract class BaseConnector {
    public abstract void send(byte[] data);

    public abstract boolean isConnected();

    public abstract void disconnect();
}
