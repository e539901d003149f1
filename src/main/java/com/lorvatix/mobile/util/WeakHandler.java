/*
 * Handler that holds its target only weakly, so queued messages do not keep the target alive.
 * handleMessage drops a message once the target is gone; otherwise it passes the message and a
 * strong reference to onMessage. The constructor without a Looper binds to the calling thread's
 * looper.
 */
package com.lorvatix.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> reference;

    public WeakHandler(T reference) {
        this.reference = new WeakReference<>(reference);
    }

    public WeakHandler(T reference, Looper looper) {
        super(looper);
        this.reference = new WeakReference<>(reference);
    }

    public T getReference() {
        if (reference == null) {
            return null;
        }
        return reference.get();
    }

    @Override
    public void handleMessage(Message msg) {
        T reference = getReference();
        if (reference == null) {
            return;
        }
        onMessage(msg, reference);
    }

    protected abstract void onMessage(Message msg, T reference);
}
