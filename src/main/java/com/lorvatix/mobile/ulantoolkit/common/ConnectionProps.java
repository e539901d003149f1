/*
 * Fixed pair produced by connecting: the bytes the device sent while connecting, and the transport
 * used. The array is returned as stored, without a copy.
 */
package com.lorvatix.mobile.ulantoolkit.common;

/**
 * 连接结果：连接时外设返回的数据及连接方式
 */
public class ConnectionProps {
    private byte[] sessionData;
    private ConnectType connectType;

    public ConnectionProps(byte[] sessionData, ConnectType connectType) {
        this.sessionData = sessionData;
        this.connectType = connectType;
    }

    public byte[] getSessionData() {
        return sessionData;
    }

    public ConnectType getConnectType() {
        return connectType;
    }
}
