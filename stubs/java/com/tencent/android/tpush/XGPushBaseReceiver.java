/*
 * Stand-in for the Tencent XG push SDK's XGPushBaseReceiver (no registry serves the SDK): the
 * receiver the manifest names gets the SDK's broadcasts (registration feedback, pass-through
 * messages, shown and clicked notifications) and hands each to its callback; an opened notification
 * first opens the app at its launcher activity, the notification's default action.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final int SUCCESS = 0;

    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    static final String EXTRA_TYPE = "type";
    static final String EXTRA_CODE = "code";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CUSTOM = "custom_content";
    static final String EXTRA_ID = "notification_id";
    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_ACCOUNT = "account";

    static final int TYPE_REGISTER = 1;
    static final int TYPE_UNREGISTER = 2;
    static final int TYPE_TEXT = 3;
    static final int TYPE_SHOWED = 4;
    static final int TYPE_CLICKED = 5;

    @Override
    public final void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra(EXTRA_CODE, SUCCESS);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM);
        int id = intent.getIntExtra(EXTRA_ID, 0);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_REGISTER:
                onRegisterResult(context, code, new XGPushRegisterResult(
                        intent.getStringExtra(EXTRA_TOKEN), intent.getStringExtra(EXTRA_ACCOUNT)));
                break;
            case TYPE_UNREGISTER:
                onUnregisterResult(context, code);
                break;
            case TYPE_TEXT:
                onTextMessage(context, new XGPushTextMessage(title, content, custom));
                break;
            case TYPE_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(title, content, custom, id));
                break;
            case TYPE_CLICKED:
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launch != null) {
                    context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                onNotifactionClickedResult(context, new XGPushClickedResult(title, content, custom, id));
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    /**
     * No broadcast type handled in this stub's onReceive ever reaches onSetTagResult or
     * onDeleteTagResult, unlike the Tencent SDK, which reports the outcome of setting and deleting
     * a tag to these callbacks.
     */
    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
