/*
 * Stores push messages directly through the application's cacheManager, as the push receiver does,
 * then opens the notification list from the account centre's menu. The tests check that a message
 * opens its contract and turns grey, that the sound switch stays off after it is turned off, that
 * deleting needs a selection, and that opening a contract from home removes its messages.
 * openNotifications, openSettings, waitForStart and message are the shared steps.
 */
package com.lorvatix.mobile.anxinsign.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.home.Screens;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.viewcontract.ViewContractActivity;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.util.Arrays;
import java.util.Date;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The push messages kept on the phone, a contract opened from one, and the push settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class NotificationJobsTest {

    @Test
    public void aMessageOpensItsContractAndTheSoundIsTurnedOff() throws Exception {
        Activity home = AppRun.logIn();
        // The contract number is read from home so the message points at a real contract.
        String no = Screens.contractNo(home, "房屋租赁合同（待我签署）");
        NotificationActivity notifications = openNotifications(home,
                message("待签署合同", "李四邀请您签署《房屋租赁合同》", no), message("系统通知", "安心签将于今晚维护", null));
        RecyclerView list = notifications.findViewById(R.id.recycler_view);
        // Waits for both stored messages to be listed.
        AppRun.waitFor(() -> Screens.texts(list, R.id.text_title).size() == 2);

        // Tapping a message with a contract number shows a question, which is agreed to.
        AppRun.click(Screens.row(list, R.id.text_title, "待签署合同").findViewById(R.id.layout_notification));
        AppRun.waitFor(() -> notifications.findFragment(InteractiveDialog.class) != null);
        Screens.agree(notifications);
        // waitForStart polls until a screen has been started and returns its intent.
        Intent opened = waitForStart(notifications);
        assertEquals(ViewContractActivity.class.getName(), opened.getComponent().getClassName());
        // The started screen receives the contract with the message's number under ARG_CONTRACT.
        assertEquals(no, opened.<ContractInfo>getParcelableExtra("ARG_CONTRACT").contractNo);
        AppRun.idle();
        // No loading fragment is left once the screen has been started.
        assertNull(notifications.getSupportFragmentManager().findFragmentByTag("loading"));
        int read = notifications.getResources().getColor(R.color.color_gray);
        // The row is looked up afresh on each poll; its title turning grey marks the message as
        // read.
        AppRun.waitFor(() -> Screens.row(list, R.id.text_title, "待签署合同") != null && read == ((TextView)
                Screens.row(list, R.id.text_title, "待签署合同").findViewById(R.id.text_title)).getCurrentTextColor());

        // Sound starts on.
        SwitchCompat sound = openSettings(notifications);
        assertTrue(sound.isChecked());
        AppRun.click(notifications.findViewById(R.id.layout_notification_sound));
        // The switch changes asynchronously, so the test waits for it.
        AppRun.waitFor(() -> !sound.isChecked());
        notifications.onBackPressed();
        // Reopening the settings shows sound still off, so the change was kept.
        assertFalse(openSettings(notifications).isChecked());
    }

    @Test
    public void deletingWithNothingSelectedOnlyHintsThenDeletesTheSelected() throws Exception {
        NotificationActivity notifications = openNotifications(AppRun.logIn(), message("系统通知", "安心签将于今晚维护", null));
        RecyclerView list = notifications.findViewById(R.id.recycler_view);
        AppRun.waitFor(() -> Screens.row(list, R.id.text_title, "系统通知") != null);
        // The long press enters selection mode with no row selected.
        Screens.row(list, R.id.text_title, "系统通知").findViewById(R.id.layout_notification).performLongClick();
        AppRun.idle();

        AppRun.click(notifications.findViewById(R.id.bottom_delete));

        // Deleting with nothing selected only shows a hint and keeps the message.
        assertEquals(notifications.getString(R.string.no_selected_message), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("系统通知"), Screens.texts(list, R.id.text_title));
        // Tapping the row selects it; deleting now removes it.
        AppRun.click(notifications.findViewById(R.id.layout_notification));
        AppRun.click(notifications.findViewById(R.id.bottom_delete));
        AppRun.waitFor(() -> Screens.texts(list, R.id.text_title).isEmpty());
    }

    @Test
    public void aContractOpenedFromHomeTakesItsMessagesAway() throws Exception {
        Activity home = AppRun.logIn();
        String no = Screens.contractNo(home, "房屋租赁合同（待我签署）");
        // Stores a message for the contract before opening it from home.
        AnxinSignApplication.get(home).cacheManager.savePushMessages(message("待签署合同", "李四邀请您签署《房屋租赁合同》", no));
        // Screens.open opens the contract from home; Screens.back then reloads the home screen.
        Screens.open(home, 0, "房屋租赁合同（待我签署）");
        Screens.back(home);

        RecyclerView list = openNotifications(home, message("系统通知", "安心签将于今晚维护", null)).findViewById(R.id.recycler_view);
        // Only the new system message is listed, so opening the contract removed the message
        // carrying its number.
        AppRun.waitFor(() -> Screens.texts(list, R.id.text_title).equals(Arrays.asList("系统通知")));
    }

    /** Keeps the messages as the push receiver does, and opens them from the account centre. */
    private static NotificationActivity openNotifications(Activity home, PushMessage... messages) throws Exception {
        AnxinSignApplication.get(home).cacheManager.savePushMessages(messages);
        AppRun.click(home.findViewById(R.id.image_profile));
        Activity account = AppRun.next(home);
        // Opens the notifications through the account centre's menu item.
        shadowOf(account).clickMenuItem(R.id.action_notification);
        return (NotificationActivity) AppRun.next(account);
    }

    /** Opens the push settings; returns the sound switch once the server's settings (vibration on) are shown. */
    private static SwitchCompat openSettings(NotificationActivity notifications) throws Exception {
        shadowOf(notifications).clickMenuItem(R.id.action_setting);
        AppRun.idle();
        View settings = notifications.findFragment(NotificationSettingFragment.class).getView();
        // Returns only once vibration shows as on, meaning the server's settings have been
        // applied, so the sound switch read next is not the default state.
        AppRun.waitFor(() -> ((SwitchCompat) settings.findViewById(R.id.switch_notification_vibrate)).isChecked());
        return settings.findViewById(R.id.switch_notification_sound);
    }

    private static Intent waitForStart(Activity from) throws Exception {
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity hands
        // each started intent out only once.
        Intent[] started = new Intent[1];
        AppRun.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private static PushMessage message(String title, String content, String contractNo) {
        PushMessage message = new PushMessage();
        // Messages belong to the seed user, the account the tests log in with.
        message.userId = AppRun.server().userId(Backend.SEED_PHONE);
        message.title = title;
        message.content = content;
        message.receivedAt = new Date();
        message.notificationId = -1;
        message.customContent = new TreeMap<>();
        // With no contract number, the message carries none and acts as a plain system notice.
        if (contractNo != null) {
            message.customContent.put("contractNo", contractNo);
        }
        return message;
    }
}
