/*
 * Logs in, checks the Mi push alias and topic that start-up stored in the "mipush_standin"
 * preferences, and then pushes three messages through XGPushManager and MiPushClient. All three
 * must arrive in the app's cached push list, read through cacheManager.loadPushMessages. Only the
 * two showNotification calls are expected to leave notifications; the deliverMessage one is
 * checked only in the cache. Each notification's content intent is then sent and must start
 * SplashActivity.
 */
package com.lorvatix.mobile.anxinsign.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.splash.SplashActivity;
import com.lorvatix.mobile.anxinsign.util.AppConstants;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;
import com.tencent.android.tpush.XGPushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Push messages through the XG and the Mi push receivers, kept for the user the app has logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class PushJobsTest {

    @Test
    public void messagesFromBothPushServicesReachTheNotificationList() throws Exception {
        Activity home = AppRun.logIn();
        String userId = AppRun.server().userId(Backend.SEED_PHONE);
        // the Mi push channel that the start registered has the app's topic and this user as its alias
        assertEquals(userId, home.getSharedPreferences("mipush_standin", 0).getString("alias", null));
        assertEquals(AppConstants.getPushTopic(), home.getSharedPreferences("mipush_standin", 0).getString("topic", null));
        // Sent with deliverMessage, unlike the other two, so it is the message expected in the
        // cache without a notification.
        XGPushManager.deliverMessage(home, "合同待签署", "李四发来一份合同", "{\"contractNo\":\"C1\"}");
        MiPushClient.showNotification(home, new MiPushMessage("m1", "合同已完成", "借款合同已签署完成",
                "{\"contractNo\":\"C2\"}", userId, null, null));
        XGPushManager.showNotification(home, "合同已拒签", "李四拒签了一份合同", "{\"contractNo\":\"C3\"}");

        Set<String> titles = new HashSet<>();
        // titles lives outside the lambda and keeps the titles from earlier polls. Repeated titles
        // count once, and the wait ends when three distinct titles have been seen.
        AppRun.waitFor(() -> {
            for (PushMessage message : AnxinSignApplication.get(home).cacheManager.loadPushMessages().blockingFirst()) {
                titles.add(message.title);
            }
            return titles.size() == 3;
        });
        assertEquals(new HashSet<>(Arrays.asList("合同待签署", "合同已完成", "合同已拒签")), titles);
        // opening either notification (Mi push's, XG's) opens the app at its start
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications for three messages, one from each showNotification call.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            notification.contentIntent.send();
            AppRun.idle();
            // getNextStartedActivity removes the start it returns, so each pass checks the start
            // caused by its own notification.
            assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
