package com.lorvatix.mobile.ulantoolkit;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

/**
 * 接收数据超时任务
 */
final class ReceiveTimeoutTask implements Runnable {
    private UlanToolkit toolkit;

    ReceiveTimeoutTask(UlanToolkit toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void run() {
        //接收超时，重置会话
        ToolkitLogger.info(UlanToolkit.LOG_TAG, "receive data timeout");
        // Runs on the Handler once the per-packet wait expires. The session is reset and the
        // command ended, so the next one is accepted, before the current callback gets 545689604.
        this.toolkit.engine.resetSession();
        this.toolkit.processing = false;
        CodeException exception = new CodeException(545689604, "receive data timeout");
        if (this.toolkit.callback != null) {
            this.toolkit.callback.onError(exception);
        }
    }
}
