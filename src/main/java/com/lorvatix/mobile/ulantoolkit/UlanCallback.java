package com.lorvatix.mobile.ulantoolkit;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;

/**
 * 异步回调：每个操作以 onResult 或 onError 结束。
 */
public interface UlanCallback<T> {
    void onResult(T result);

    void onError(CodeException e);
}
