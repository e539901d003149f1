/*
 * Runnable that, when run, closes the toolkit's current link through its connection manager.
 */
package com.lorvatix.mobile.ulantoolkit;

/**
 * 延时断开任务：关闭指令写出后断开连接
 */
final class DisconnectTask implements Runnable {
    private UlanToolkit toolkit;

    DisconnectTask(UlanToolkit toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void run() {
        this.toolkit.connectionManager.disconnect();
    }
}
