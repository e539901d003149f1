/*
 * Stand-in for the Tencent XG push SDK's XGPushManager (no registry serves the SDK). Registration
 * makes a device token once (kept in the SDK's preferences) and reports it, with the bound
 * account, to the app's XGPushBaseReceiver as the SDK's service would (and, with other push on
 * and a Mi push app id set, registers Mi push as well); deliverMessage and
 * showNotification hand a push to that receiver (a text message, or a notification that is then
 * shown and reported as shown; opening it opens the app's launcher activity and reports the click).
 */
package com.tencent.android.tpush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.UUID;

public class XGPushManager {
    public static void registerPush(Context context) {
        registerPush(context, XGPushConfig.prefs(context).getString("account", null));
    }

    public static void registerPush(Context context, String account) {
        String token = XGPushConfig.prefs(context).getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        XGPushConfig.prefs(context).edit().putString("token", token).putString("account", account).apply();
        Intent intent = feedback(context, XGPushBaseReceiver.TYPE_REGISTER);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account);
        context.sendBroadcast(intent);
        // With other push enabled and a Mi push app id set, the SDK registers the Mi push channel too.
        String miAppId = XGPushConfig.prefs(context).getString("mipush_app_id", null);
        if (XGPushConfig.prefs(context).getBoolean("other_push", false) && miAppId != null) {
            MiPushClient.registerPush(context, miAppId, XGPushConfig.prefs(context).getString("mipush_app_key", null));
        }
    }

    public static void bindAccount(Context context, String account) {
        registerPush(context, account);
    }

    public static void unregisterPush(Context context) {
        XGPushConfig.prefs(context).edit().remove("token").remove("account").apply();
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.TYPE_UNREGISTER));
    }

    public static String getToken(Context context) {
        return XGPushConfig.prefs(context).getString("token", null);
    }

    /** A pass-through message, as the push service hands it to the app. */
    public static void deliverMessage(Context context, String title, String content, String customContent) {
        context.sendBroadcast(message(context, XGPushBaseReceiver.TYPE_TEXT, title, content, customContent, 0));
    }

    /**
     * A notification push: shown in the status bar (opening it opens the app's launcher activity
     * and reports the click to the receiver), then reported to the receiver as shown. Returns the
     * notification id.
     */
    public static int showNotification(Context context, String title, String content, String customContent) {
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        Intent clicked = message(context, XGPushBaseReceiver.TYPE_CLICKED, title, content, customContent, id);
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, new NotificationCompat.Builder(context, "xg_push")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, clicked,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
        context.sendBroadcast(message(context, XGPushBaseReceiver.TYPE_SHOWED, title, content, customContent, id));
        return id;
    }

    public static void cancelNotifaction(Context context, int id) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    private static Intent feedback(Context context, int type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_CODE, XGPushBaseReceiver.SUCCESS);
    }

    private static Intent message(Context context, int type, String title, String content,
                                  String customContent, int id) {
        return new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM, customContent)
                .putExtra(XGPushBaseReceiver.EXTRA_ID, id);
    }
}
