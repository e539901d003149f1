/*
 * Stand-in for the Mi push SDK's PushMessageReceiver (no registry serves the SDK): the receiver the
 * manifest names gets MiPushClient's broadcasts and hands each to its callback.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sends each of MiPushClient's broadcasts, chosen by its type extra, to one of five callbacks,
 * each of which does nothing until a subclass overrides it; an unknown or missing type is dropped.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    static final String EXTRA_TYPE = "mipush_type";
    static final String EXTRA_PAYLOAD = "mipush_payload";
    static final int TYPE_REGISTER = 1;
    static final int TYPE_COMMAND = 2;
    static final int TYPE_PASS_THROUGH = 3;
    static final int TYPE_ARRIVED = 4;
    static final int TYPE_CLICKED = 5;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_REGISTER:
                onReceiveRegisterResult(context, (MiPushCommandMessage) payload);
                break;
            case TYPE_COMMAND:
                onCommandResult(context, (MiPushCommandMessage) payload);
                break;
            case TYPE_PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) payload);
                break;
            case TYPE_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) payload);
                break;
            case TYPE_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) payload);
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
