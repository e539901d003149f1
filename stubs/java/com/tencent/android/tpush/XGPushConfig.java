/*
 * Stand-in for the Tencent XG push SDK's XGPushConfig (no registry serves the SDK): settings kept
 * in the SDK's preferences; the stand-in delivers through the app's own broadcasts whatever they say.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xg_push_standin", Context.MODE_PRIVATE);
    }

    public static void enableOtherPush(Context context, boolean enable) {
        prefs(context).edit().putBoolean("other_push", enable).apply();
    }

    public static void setHuaweiDebug(boolean debug) {
    }

    public static void setMiPushAppId(Context context, String appId) {
        prefs(context).edit().putString("mipush_app_id", appId).apply();
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        prefs(context).edit().putString("mipush_app_key", appKey).apply();
    }
}
