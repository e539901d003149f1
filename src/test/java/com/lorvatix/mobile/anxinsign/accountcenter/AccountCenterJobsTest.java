package com.lorvatix.mobile.anxinsign.accountcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.login.LoginActivity;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.ui.view.MyQrcodeDialog;
import com.lorvatix.mobile.anxinsign.ui.view.ProfileSelectionDialog;
import com.lorvatix.mobile.anxinsign.ui.view.SmsCodeForAuthorizationDialog;
import com.lorvatix.mobile.anxinsign.ulan.KeyNearby;
import com.lorvatix.mobile.anxinsign.ulan.UlanActivity;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.sipedit.SipEditTextTest;
import com.lorvatix.mobile.sipkeyboard.TouchKeyboardView;
import com.lorvatix.mobile.util.ScreenSize;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import backend.AnxinSignServer;
import backend.Backend;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The account centre's jobs, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class AccountCenterJobsTest {

    /** Home's profile picture opens the account centre. */
    private static BaseActivity openAccountCenter() throws Exception {
        // Logs in as the seed user, whose home screen carries the profile picture.
        Activity home = AppRun.logIn();
        home.findViewById(R.id.image_profile).performClick();
        // next waits for the started screen, checks that the manifest declares it and builds it;
        // the cast lets the tests call findFragment on it.
        return (BaseActivity) AppRun.next(home);
    }

    /**
     * The activity the screen (or one of its fragments) started for a result with this request
     * code, the others it started skipped.
     */
    public static ShadowActivity.IntentForResult startedForResult(Activity from, int requestCode) throws Exception {
        // A one-slot array, because the lambda below can only assign into an effectively final
        // variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next recorded start-for-result and drops it unless its code matches.
        // The low 16 bits are compared because a support-library fragment's request carries the
        // fragment's index in the upper bits: a fragment's request 2 can arrive as 0x10002, and
        // masking gives 2. With no match, waitFor fails after 30 s.
        AppRun.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null
                && (started[0].requestCode & 0xffff) == requestCode);
        return started[0];
    }

    /**
     * root may be a whole window or a dialog fragment's view; the id must name a TextView inside
     * it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Profile, address, avatar from the gallery, QR card, an agreement under About, log out. */
    @Test
    public void profileAddressAvatarQrcodeAndLogOut() throws Exception {
        BaseActivity center = openAccountCenter();
        // The server's signable count is read first and then matched with contains, so the screen
        // only has to show that value somewhere in the text.
        String signable = ServerState.ask(2012, null, null).getAsJsonObject("getLoginInfo").get("sinableTimes").getAsString();
        AppRun.waitFor(() -> text(center.getWindow().getDecorView(), R.id.text_left_time).contains(signable));

        center.findViewById(R.id.layout_my_info).performClick();
        String address = ServerState.ask(2013, null, null).getAsJsonObject("getUserInfo").get("address").getAsString();
        // findViewById returns null until the info screen has been put in place, so the null check
        // comes before reading the text.
        AppRun.waitFor(() -> center.findViewById(R.id.text_address) != null
                && address.equals(text(center.getWindow().getDecorView(), R.id.text_address)));
        assertEquals(Backend.SEED_NAME, text(center.getWindow().getDecorView(), R.id.text_name));

        center.findViewById(R.id.layout_address).performClick();
        // Idling between clicks lets the fragment change run and ButterKnife enable clicks again;
        // otherwise the next click would be dropped.
        AppRun.idle();
        center.findViewById(R.id.btn_modify).performClick();
        AppRun.idle();
        ((EditText) center.findViewById(R.id.input_address)).setText("北京市朝阳区1号");
        center.findViewById(R.id.btn_save).performClick();
        // The modify button shows again only when the save has come back, so the server check
        // below sees the new address.
        AppRun.waitFor(() -> center.findViewById(R.id.btn_modify).getVisibility() == View.VISIBLE);
        assertEquals("北京市朝阳区1号", ServerState.ask(2013, null, null)
                .getAsJsonObject("getUserInfo").get("address").getAsString());
        // Back returns to the info screen, which must already show the saved address without a
        // fresh load.
        center.onBackPressed();
        AppRun.idle();
        assertEquals("北京市朝阳区1号", text(center.getWindow().getDecorView(), R.id.text_address));

        // the avatar: "from the gallery", the picker answers with an image, the cropper crops it
        chooseAvatarFrom(center, 1);
        // Choice 1 (from the gallery) starts the picker with request code 2.
        ShadowActivity.IntentForResult pick = startedForResult(center, 2);
        // The gallery's answer carries the picture only as the Uri in the result's data.
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture(center, 40, 30)));
        cropToTheUploadedAvatar(center);

        center.findViewById(R.id.layout_my_qrcode).performClick();
        // The dialog's image holds a BitmapDrawable only once the QR picture has been made and
        // set.
        AppRun.waitFor(() -> center.findFragment(MyQrcodeDialog.class).getView()
                .findViewById(R.id.image_qrcode) instanceof ImageView && ((ImageView) center
                .findFragment(MyQrcodeDialog.class).getView().findViewById(R.id.image_qrcode)).getDrawable()
                instanceof BitmapDrawable);
        assertEquals(Backend.SEED_NAME, text(center.findFragment(MyQrcodeDialog.class).getView(), R.id.text_id));
        // The dialog is closed and back is pressed, leaving the account centre's main page for the
        // About step.
        center.findFragment(MyQrcodeDialog.class).getView().findViewById(R.id.image_close).performClick();
        AppRun.idle();
        center.onBackPressed();
        AppRun.idle();

        center.findViewById(R.id.layout_about).performClick();
        AppRun.idle();
        center.findViewById(R.id.cert_agreement_textview).performClick();
        AppRun.idle();
        String agreement = shadowOf((WebView) center.findViewById(R.id.protocol_progerssWebview)).getLastLoadedUrl();
        assertEquals(AnxinSignServer.baseUrl() + "APPServer/agreement/DC.html", agreement);
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(agreement).build()).execute()) {
            assertTrue(page.body().string().contains("<title>" + center.getString(R.string.digitalcerificateservices) + "</title>"));
        }
        // One back for each screen opened under About.
        center.onBackPressed();
        center.onBackPressed();
        AppRun.idle();

        center.findViewById(R.id.layout_safe_quit).performClick();
        AppRun.idle();
        // Log out waits for a confirmation dialog; only its positive button leads back to log-in.
        center.findFragment(InteractiveDialog.class).getView().findViewById(R.id.positive).performClick();
        assertEquals(LoginActivity.class, AppRun.next(center).getClass());
        assertTrue(center.isFinishing());
    }

    /** The profile picture by the camera: 拍照, the camera writes its picture where the app asked, the cropper crops it. */
    @Test
    public void aPhotoTakenBecomesTheAvatar() throws Exception {
        BaseActivity center = openAccountCenter();
        // grant fails unless the manifest asks for CAMERA.
        AppOnThisMachine.grant(Manifest.permission.CAMERA);
        center.findViewById(R.id.layout_my_info).performClick();
        chooseAvatarFrom(center, 0);
        // Choice 0 (拍照) starts the camera with request code 1.
        ShadowActivity.IntentForResult camera = startedForResult(center, 1);
        try (OutputStream picture = center.getContentResolver()
                .openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        }
        // A camera that was given EXTRA_OUTPUT answers with no data; the app must read the picture
        // from the Uri it chose.
        shadowOf(center).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropToTheUploadedAvatar(center);
    }

    /** The profile picture's choice: 0 拍照, 1 从相册选择. */
    private static void chooseAvatarFrom(BaseActivity center, int position) throws Exception {
        // The profile row exists only once the info screen is showing.
        AppRun.waitFor(() -> center.findViewById(R.id.layout_profile) != null);
        center.findViewById(R.id.layout_profile).performClick();
        AppRun.idle();
        RecyclerView choices = center.findFragment(ProfileSelectionDialog.class).getView()
                .findViewById(R.id.recycler_view);
        // A RecyclerView has no item views until it is measured and laid out. Without these two
        // calls findViewHolderForAdapterPosition returns null, and 600 by 600 leaves room for both
        // choices.
        choices.measure(0, 0);
        choices.layout(0, 0, 600, 600);
        choices.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text).performClick();
    }

    /** The cropper the app starts crops the picture, and the app uploads it as the user's avatar. */
    private static void cropToTheUploadedAvatar(Activity center) throws Exception {
        // Whether the picture came from the camera or the gallery, the app next starts the cropper
        // with request code 203.
        ShadowActivity.IntentForResult cropRequest = startedForResult(center, 203);
        // The cropper runs here on the app's own intent, and its result code and intent are handed
        // back as Android would on finishing.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        shadowOf(center).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Polls the server until the seed user's profilePhoto is no longer JSON null, that is,
        // until the upload has landed.
        AppRun.waitFor(() -> !ServerState.ask(2018, "contact", new JsonObject())
                .getAsJsonObject("getLoginInfo").get("profilePhoto").isJsonNull());
        // The app's side of the upload ends too, before the test does.
        AppRun.waitFor(() -> center.getString(R.string.portrait_upload).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A picture a gallery hands back: its content Uri, readable through the content resolver. */
    private static Uri galleryPicture(Activity activity, int width, int height) {
        // A blank bitmap encoded as PNG stands for the gallery picture.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The Uri ends in width and height joined: 40 and 30 give .../media/4030, and 300 and 120
        // give .../media/300120.
        Uri picture = Uri.parse("content://media/external/images/media/" + width + height);
        // The content resolver's shadow serves these bytes when the app opens the Uri.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        return picture;
    }

    private static int sealCount() {
        // The length of the server's userSeal array for the seed user.
        return ServerState.ask(2023, null, null).getAsJsonArray("userSeal").size();
    }

    /** The seal list, a seal added from the gallery, one deleted. */
    @Test
    public void sealsAreListedAddedAndDeleted() throws Exception {
        BaseActivity center = openAccountCenter();
        // The seal row shows only after the account centre has loaded.
        AppRun.waitFor(() -> center.findViewById(R.id.layout_seal).getVisibility() == View.VISIBLE);
        center.findViewById(R.id.layout_seal).performClick();
        AppRun.waitFor(() -> center.findViewById(R.id.user_seal_2) != null
                && center.findViewById(R.id.user_seal_2).getVisibility() == View.VISIBLE);
        // The seed user starts with one seal on the server.
        assertEquals(1, sealCount());

        // The add control sits in slot 1; the picture chosen next goes through the same gallery
        // request, code 2.
        center.findViewById(R.id.user_seal_1).findViewById(R.id.text_add_seal).performClick();
        ShadowActivity.IntentForResult pick = startedForResult(center, 2);
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(galleryPicture(center, 300, 120)));
        AppRun.waitFor(() -> sealCount() == 2);
        // After the upload, one more slot shows on screen.
        AppRun.waitFor(() -> center.findViewById(R.id.user_seal_3).getVisibility() == View.VISIBLE);

        center.findViewById(R.id.user_seal_2).findViewById(R.id.image_delete_seal).performClick();
        AppRun.idle();
        // Deleting asks for confirmation first; only then does the server count drop.
        center.findFragment(InteractiveDialog.class).getView().findViewById(R.id.positive).performClick();
        AppRun.waitFor(() -> sealCount() == 1);
        AppRun.waitFor(() -> center.findViewById(R.id.user_seal_3).getVisibility() == View.GONE);
    }

    /** Types digits on the number pad a grid field opens (rows 1-3, 4-6, 7-9, then 0 in the middle). */
    static void typeDigits(Activity activity, SipEditText field, String digits) {
        // A touch down at (5, 5) inside the field opens its number pad.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TouchKeyboardView keys = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            // The last window that holds a keypad is the one used.
            keys = SipEditTextTest.find(window) != null ? SipEditTextTest.find(window) : keys;
        }
        int[] size = ScreenSize.getKeyboardSize(activity);
        for (char c : digits.toCharArray()) {
            // Digits 1 to 9 become keys 0 to 8, and 0 becomes key 10, which is column 1 of row 3.
            // For example, '5' is key 4: column 1, row 1, tapped at 1.5/3 of the width and 1.5/4
            // of the height.
            int key = c == '0' ? 10 : c - '1';
            SipEditTextTest.tap(keys, (key % 3 + 0.5f) * size[0] / 3f, (key / 3 + 0.5f) * size[1] / 4f);
        }
    }

    private static RecyclerView list(Activity activity, int id) {
        // The list is measured and laid out at 600 by 1200 so that its children exist and can be
        // counted and clicked.
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 600, 1200);
        return list;
    }

    private static boolean bound(String platId) {
        JsonObject query = new JsonObject();
        query.addProperty("platId", platId);
        // Reads isBind from the first entry of the server's platBinding answer for that platform
        // id; "1" means bound.
        return "1".equals(ServerState.ask(2051, "platBinding", query).getAsJsonArray("platBinding")
                .get(0).getAsJsonObject().get("isBind").getAsString());
    }

    /** A platform found by its id, authorised with the SMS code, then the authorisation cancelled. */
    @Test
    public void thirdPartyPlatformIsAuthorisedAndRevoked() throws Exception {
        BaseActivity center = openAccountCenter();
        center.findViewById(R.id.layout_authentication_center).performClick();
        AppRun.idle();
        center.findViewById(R.id.add_authorization).performClick();
        AppRun.idle();
        // Search stays disabled until a platform id is entered.
        assertFalse(center.findViewById(R.id.search).isEnabled());
        ((EditText) center.findViewById(R.id.input_platform_id)).setText("PL02");
        center.findViewById(R.id.search).performClick();
        AppRun.waitFor(() -> list(center, R.id.recycler_view_add_authorization).getChildCount() == 1);
        RecyclerView found = list(center, R.id.recycler_view_add_authorization);
        assertEquals("PL02", text(found.getChildAt(0), R.id.text_platform_id));
        found.getChildAt(0).findViewById(R.id.text_authorize).performClick();
        AppRun.waitFor(() -> center.findFragment(SmsCodeForAuthorizationDialog.class) != null);
        typeDigits(center, center.findFragment(SmsCodeForAuthorizationDialog.class).getView()
                .findViewById(R.id.input_sms_code), AppRun.server().lastCode(Backend.SEED_PHONE));
        AppRun.waitFor(() -> bound("PL02"));
        AppRun.waitFor(() -> center.findViewById(R.id.recycler_view_authorizations) != null
                && list(center, R.id.recycler_view_authorizations).getChildCount() == 1);

        list(center, R.id.recycler_view_authorizations).getChildAt(0)
                .findViewById(R.id.text_cancel_authorization).performClick();
        AppRun.idle();
        // Cancelling the authorisation needs the confirmation dialog's positive button.
        center.findFragment(InteractiveDialog.class).getView().findViewById(R.id.positive).performClick();
        AppRun.waitFor(() -> !bound("PL02"));
        AppRun.waitFor(() -> list(center, R.id.recycler_view_authorizations).getChildCount() == 0);
    }

    /**
     * The key id the server records for the seed user, and the PIN the key below is made with.
     */
    public static final String KEY_ID = "0000000000001234";
    public static final String PIN = "123456";

    private static int keyCertificates() {
        int count = 0;
        // Counts only certificates that carry a keyId, that is, the ones tied to a Bluetooth key.
        for (JsonElement cert : ServerState.ask(2303, null, null).getAsJsonArray("certs")) {
            count += cert.getAsJsonObject().has("keyId") ? 1 : 0;
        }
        return count;
    }

    /** The signing screen the account centre starts, answered with the key's signature. */
    private static void signOnKey(BaseActivity center, KeyNearby key) throws Exception {
        // Binding and unbinding both start the signing screen with request code 3.
        ShadowActivity.IntentForResult request = startedForResult(center, 3);
        ActivityController<UlanActivity> screen = Robolectric.buildActivity(UlanActivity.class, request.intent).setup();
        Activity ulan = screen.get();
        // The key answers the screen's scan, and the PIN is entered on it; the screen finishes
        // once it has the signature.
        key.answerScanOf(ulan);
        KeyNearby.enterPin(ulan, PIN);
        AppRun.waitFor(ulan::isFinishing);
        // The signing screen is taken down, and the key released, before its result reaches the
        // account centre.
        screen.pause().stop().destroy();
        key.released();
        shadowOf(center).receiveResult(request.intent, shadowOf(ulan).getResultCode(), shadowOf(ulan).getResultIntent());
    }

    /** For the other jobs' tests: the key recorded as KEY_ID (PIN) bound from the account centre's certificates. */
    public static void bindKey(BaseActivity center, KeyNearby key) throws Exception {
        center.findViewById(R.id.view_my_cert).performClick();
        // Two certificates are listed before a key is bound.
        AppRun.waitFor(() -> list(center, R.id.recycler_view_certs).getChildCount() == 2);

        // The second certificate's row leads to binding with the key.
        list(center, R.id.recycler_view_certs).getChildAt(1).findViewById(R.id.item_certificate_container).performClick();
        signOnKey(center, key);
        AppRun.waitFor(() -> keyCertificates() == 1);
        shadowOf(center).getNextStartedActivity(); // the signing screen, answered already
    }

    /** The certificates listed; the Bluetooth key bound by signing with it, and unbound the same way. */
    @Test
    public void bluetoothKeyIsBoundAndUnbound() throws Exception {
        // The server must know the key under the seed user before the account centre opens.
        AppRun.server().recordKey(Backend.SEED_PHONE, KEY_ID);
        KeyNearby key = new KeyNearby(KEY_ID, PIN);
        BaseActivity center = openAccountCenter();
        bindKey(center, key);
        // Binding adds a third row, and the key's certificate takes position 1.
        AppRun.waitFor(() -> list(center, R.id.recycler_view_certs).getChildCount() == 3);
        assertEquals(KEY_ID, text(list(center, R.id.recycler_view_certs).getChildAt(1), R.id.text_cert_key_id));

        AppRun.idle();
        list(center, R.id.recycler_view_certs).getChildAt(1).findViewById(R.id.item_certificate_container).performClick();
        AppRun.idle();
        // Unbinding goes through the same signing screen, so signOnKey follows the unbind click.
        center.findViewById(R.id.text_unbind).performClick();
        signOnKey(center, key);
        AppRun.waitFor(() -> keyCertificates() == 0);
        AppRun.waitFor(() -> list(center, R.id.recycler_view_certs).getChildCount() == 2);
    }
}
