/*
 * Stand-in for the Mi push SDK's MiPushClient (no registry serves the SDK). Registration makes a
 * registration id once (kept in the SDK's preferences); it, topic subscriptions and aliases are
 * answered to the app's PushMessageReceiver as the SDK's service would. deliverMessage hands the
 * receiver a pass-through message; showNotification shows a notification, reports it as arrived
 * and reports the click when it is opened.
 */
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import java.io.Serializable;
import java.util.Arrays;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = prefs(context).getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("reg_id", regId).apply();
        }
        send(context, PushMessageReceiver.TYPE_REGISTER,
                new MiPushCommandMessage(COMMAND_REGISTER, Arrays.asList(regId), 0));
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("reg_id", null);
    }

    public static void subscribe(Context context, String topic, String category) {
        prefs(context).edit().putString("topic", topic).apply();
        send(context, PushMessageReceiver.TYPE_COMMAND,
                new MiPushCommandMessage(COMMAND_SUBSCRIBE_TOPIC, Arrays.asList(topic), 0));
    }

    public static void setAlias(Context context, String alias, String category) {
        prefs(context).edit().putString("alias", alias).apply();
        send(context, PushMessageReceiver.TYPE_COMMAND,
                new MiPushCommandMessage(COMMAND_SET_ALIAS, Arrays.asList(alias), 0));
    }

    /** A pass-through message, as the push service hands it to the app. */
    public static void deliverMessage(Context context, MiPushMessage message) {
        send(context, PushMessageReceiver.TYPE_PASS_THROUGH, message);
    }

    /** A notification push: shown, reported as arrived, and its click reported when opened. */
    public static void showNotification(Context context, MiPushMessage message) {
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, new NotificationCompat.Builder(context, "mipush")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle())
                .setContentText(message.getDescription())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id,
                        intent(context, PushMessageReceiver.TYPE_CLICKED, message),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
        send(context, PushMessageReceiver.TYPE_ARRIVED, message);
    }

    private static void send(Context context, int type, Serializable payload) {
        context.sendBroadcast(intent(context, type, payload));
    }

    private static Intent intent(Context context, int type, Serializable payload) {
        return new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, type)
                .putExtra(PushMessageReceiver.EXTRA_PAYLOAD, payload);
    }
}
