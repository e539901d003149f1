package com.lorvatix.mobile.ulantoolkit;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

/**
 * Placeholder callback used before any command has set one; it only logs.
 */
final class DefaultCallback implements UlanCallback<Object> {
    DefaultCallback(UlanToolkit toolkit) {
    }

    @Override
    public final void onResult(Object result) {
        ToolkitLogger.info(UlanToolkit.LOG_TAG, "no callback for result");
    }

    @Override
    public final void onError(CodeException e) {
        ToolkitLogger.info(UlanToolkit.LOG_TAG, "no callback for error " + e.getCode());
    }
}
