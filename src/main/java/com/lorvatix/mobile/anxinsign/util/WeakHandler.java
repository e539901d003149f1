package com.lorvatix.mobile.anxinsign.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Extension over normal Handler class that stores a weak reference to the object (provided as a constructor argument)
 * to which messages are forwarded.
 */
public abstract class WeakHandler<T> extends Handler {
    /**
     * The weak reference lets the target be collected while messages are still queued.
     */
    private final WeakReference<T> targetRef;

    public WeakHandler(T target) {
        targetRef = new WeakReference<>(target);
    }

    public T getTarget() {
        return targetRef.get();
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the target has been collected are dropped silently.
        T ref = getTarget();
        if (ref == null) {
            return;
        }
        handleTargetMessage(msg, ref);
    }

    protected abstract void handleTargetMessage(Message msg, T target);
}
