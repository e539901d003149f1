/*
 * Drives the account security screen from login under Robolectric. Each test logs in through
 * AppRun and reaches the screen by way of the account centre, then taps rows and checks the views,
 * or the server as read through AppRun.server() or ServerState. Work that finishes later is
 * awaited with AppRun.waitFor polling a condition, and AppRun.idle runs pending main-thread work
 * between steps. The helpers shows, deviceProtect and verifyLoginPassword are shared across the
 * tests.
 */
package com.lorvatix.mobile.anxinsign.accountsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.accountcenter.ServerState;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.login.Steps;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetPasswordFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetSignPwdFragment;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.ui.view.VerifyLoginPwdDialog;
import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdDialog;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The account security settings, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class AccountSecurityJobsTest {

    /** Home's profile picture, then the account centre's "account security". */
    private static BaseActivity openAccountSecurity(String account, String password) throws Exception {
        // The inner Steps.open goes from home by the profile picture to the account centre, and
        // the outer goes from that screen by its account security row; the cast assumes the last
        // screen is a BaseActivity.
        return (BaseActivity) Steps.open(Steps.open(AppRun.logIn(account, password), R.id.image_profile),
                R.id.layout_account_security);
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string,
     * so a partial match such as "138****" fails; an EditText counts too, being a TextView.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The log-in screen has closed: its keypad's window goes with it (Robolectric keeps it); the newest stays. */
    private static String deviceProtect() {
        // Sends transaction 2017 with no extra body part, then reads the deviceProtect field of
        // getUserInfo as a string. The tests poll it until it reads "1" after enabling and "0"
        // after disabling.
        return ServerState.ask(2017, null, null).getAsJsonObject("getUserInfo").get("deviceProtect").getAsString();
    }

    /**
     * The account's phone and e-mail shown; device protection on, with this device trusted, and
     * off; the phone number changed after the login password (an empty number asks for one first).
     */
    @Test
    public void settingsShowTheAccountAndDeviceProtectionTurnsOnAndOff() throws Exception {
        BaseActivity security = openAccountSecurity(Backend.SEED_PHONE, Backend.SEED_PASSWORD);
        View screen = security.getWindow().getDecorView();
        // The phone and e-mail appear masked, so the exact masked strings are matched rather than
        // the seed values.
        assertTrue(shows(screen, "138****0001"));
        assertTrue(shows(screen, "zha*************.com"));

        // Enabling device protection needs no confirmation, and the server flag is polled because
        // the request completes later.
        security.findViewById(R.id.layout_device_protect).performClick();
        AppRun.idle();
        security.findViewById(R.id.layout_protection_enable).performClick();
        AppRun.waitFor(() -> "1".equals(deviceProtect()));
        security.onBackPressed();
        AppRun.idle();
        security.findViewById(R.id.layout_device_protect).performClick();
        // The list is measured and laid out on every poll because a RecyclerView adds row views
        // only during layout, so without this pass getChildCount stays zero. One child means the
        // single trusted device this login came from.
        AppRun.waitFor(() -> {
            RecyclerView devices = security.findViewById(R.id.devicelist);
            devices.measure(0, 0);
            devices.layout(0, 0, 600, 1200);
            return devices.getChildCount() == 1;
        });
        // the trusted device's row names it, as the app sent its name when it first logged in there
        assertEquals(Build.MODEL, ((TextView) ((RecyclerView) security.findViewById(R.id.devicelist))
                .getChildAt(0).findViewById(R.id.text_device_name)).getText().toString());

        AppRun.idle();
        security.findViewById(R.id.layout_protection_enable).performClick();
        AppRun.idle();
        // Turning protection off, unlike turning it on, first shows an InteractiveDialog, and its
        // positive button confirms.
        security.findFragment(InteractiveDialog.class).getView().findViewById(R.id.positive).performClick();
        AppRun.waitFor(() -> "0".equals(deviceProtect()));
        security.onBackPressed();
        AppRun.idle();

        // the phone number: the login password first, then a code sent to the new number
        security.findViewById(R.id.layout_change_phone).performClick();
        AppRun.idle();
        // The change-phone row first asks for the login password in a VerifyLoginPwdDialog. The
        // input_phone field only exists after that, which is what the next wait checks.
        SipEditText password = security.findFragment(VerifyLoginPwdDialog.class).getView().findViewById(R.id.input_login_pwd);
        AppRun.type(security, password, Backend.SEED_PASSWORD);
        security.findFragment(VerifyLoginPwdDialog.class).getView().findViewById(R.id.btn_done).performClick();
        AppRun.waitFor(() -> security.findViewById(R.id.input_phone) != null);
        security.findViewById(R.id.text_get_check_code).performClick();
        // Asking for a code while the number field is still empty only shows a toast, which is
        // checked straight after the click.
        assertEquals(security.getString(R.string.phonenumber_is_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) security.findViewById(R.id.input_phone)).setText("13900000009");
        AppRun.idle();
        security.findViewById(R.id.text_get_check_code).performClick();
        // The code is read back from the server, which keeps the last code sent to each number,
        // and then typed into the form.
        AppRun.waitFor(() -> AppRun.server().lastCode("13900000009") != null);
        ((EditText) security.findViewById(R.id.input_check_code)).setText(AppRun.server().lastCode("13900000009"));
        AppRun.idle();
        security.findViewById(R.id.next).performClick();
        // The change is complete once the server knows a user by the new number. The masked number
        // on screen is awaited separately, since the view updates after the reply.
        AppRun.waitFor(() -> AppRun.server().userId("13900000009") != null);
        AppRun.waitFor(() -> shows(security.getWindow().getDecorView(), "139****0009"));
    }

    /** A settings row tapped before real-name verification only tells the user to verify first. */
    @Test
    public void rowsAskForRealNameVerificationFirst() throws Exception {
        // NEW_PHONE logs in an account not yet verified by real name, which is the state these
        // rows check for.
        BaseActivity security = openAccountSecurity(Backend.NEW_PHONE, Backend.SEED_PASSWORD);

        security.findViewById(R.id.layout_change_phone).performClick();
        AppRun.idle();

        assertEquals(security.getString(R.string.hint_authenticate), ShadowToast.getTextOfLatestToast());
        // The fragment manager still holds just one fragment, so tapping the row added no password
        // dialog.
        assertEquals(1, security.getSupportFragmentManager().getFragments().size());
    }

    /** Taps a row that asks for the login password first, and gives it. */
    private static void verifyLoginPassword(BaseActivity security, int row, String password) {
        AppRun.click(security.findViewById(row));
        // The dialog is looked up right after the click, so the row must already have attached it
        // when AppRun.click returns.
        View dialog = security.findFragment(VerifyLoginPwdDialog.class).getView();
        AppRun.type(security, dialog.findViewById(R.id.input_login_pwd), password);
        AppRun.click(dialog.findViewById(R.id.btn_done));
    }

    /** The login password changed, then the e-mail changed with the new one and a code sent to it. */
    @Test
    public void theLoginPasswordAndThenTheEmailChange() throws Exception {
        BaseActivity security = openAccountSecurity(Backend.SEED_PHONE, Backend.SEED_PASSWORD);
        // Keypads still open from logging in are closed before typing on this screen.
        Steps.closeKeypads(security);
        verifyLoginPassword(security, R.id.layout_change_login_pwd, Backend.SEED_PASSWORD);
        AppRun.waitFor(() -> security.findViewById(R.id.setpwd_edittext_pwdfirst) != null);
        AppRun.type(security, security.findViewById(R.id.setpwd_edittext_pwdfirst), "Newpass12");
        AppRun.type(security, security.findViewById(R.id.setpwd_edittext_pwdsecond), "Newpass12");
        AppRun.click(security.findViewById(R.id.setpwd_nextbtn));
        // The set-password fragment going away is the sign that the new password was accepted.
        AppRun.waitFor(() -> security.findFragment(SetPasswordFragment.class) == null);

        // The e-mail row is verified with the new password, so this step also proves that the
        // change reached the server.
        verifyLoginPassword(security, R.id.layout_change_email, "Newpass12");
        AppRun.waitFor(() -> security.findViewById(R.id.input_email) != null);
        ((EditText) security.findViewById(R.id.input_email)).setText("zhangsan@example.org");
        AppRun.click(security.findViewById(R.id.getverification_code));
        AppRun.waitFor(() -> AppRun.server().lastCode("zhangsan@example.org") != null);
        ((EditText) security.findViewById(R.id.input_verification_code)).setText(AppRun.server().lastCode("zhangsan@example.org"));
        AppRun.click(security.findViewById(R.id.next));
        AppRun.waitFor(() -> shows(security.getWindow().getDecorView(), "zha*************.org"));
        // Both identifiers give the same user id, so the e-mail was added to the seed account and
        // not to another user.
        assertEquals(AppRun.server().userId(Backend.SEED_PHONE), AppRun.server().userId("zhangsan@example.org"));
    }

    /** The sign password changed after the login and the old sign password. */
    @Test
    public void theSignPasswordChanges() throws Exception {
        BaseActivity security = openAccountSecurity(Backend.SEED_PHONE, Backend.SEED_PASSWORD);
        Steps.closeKeypads(security);
        // The app must first know that the account already has a sign password. Without it, the
        // row goes straight to setting one, as the last test shows, and skips the old-password
        // dialog the next steps expect.
        AppRun.waitFor(AnxinSignApplication.get(security).appComponent::hasSignPassword);
        verifyLoginPassword(security, R.id.layout_change_sign_pwd, Backend.SEED_PASSWORD);
        AppRun.waitFor(() -> security.findFragment(VerifySignPwdDialog.class) != null);
        // The old sign password is typed on the number pad, and no button is pressed after it, so
        // typing it in full is what moves the flow on.
        AppRun.typeDigits(security, security.findFragment(VerifySignPwdDialog.class).getView().findViewById(R.id.input_sign_pwd),
                Backend.SEED_SIGN_PASSWORD);
        AppRun.waitFor(() -> security.findViewById(R.id.setsignpwd_pwd_first) != null);
        AppRun.typeDigits(security, security.findViewById(R.id.setsignpwd_pwd_first), "135790");
        AppRun.typeDigits(security, security.findViewById(R.id.setsignpwd_pwd_second), "135790");
        AppRun.waitFor(() -> security.findFragment(SetSignPwdFragment.class) == null);

        // The server returns the new sign password for the seed account.
        assertEquals("135790", AppRun.server().signPassword(Backend.SEED_PHONE));
    }

    /** A user verified by face but without a sign password sets one after the login password; it is taken later. */
    @Test
    public void theSignPasswordIsSetAndThenTaken() throws Exception {
        Activity home = AppRun.logIn(Backend.NEW_PHONE, Backend.SEED_PASSWORD);
        // Transaction 2062 with a livingInfo part records a face verification for the logged-in
        // user directly on the server. This gives a verified account with no sign password without
        // going through the authenticate screens.
        JsonObject face = new JsonObject();
        face.addProperty("name", "王五");
        face.addProperty("idNo", "110101198001011232");
        face.addProperty("livingData", "bGl2ZQ==");
        ServerState.ask(2062, "livingInfo", face);
        // The security screen is opened only after the server call, so it loads the account as
        // verified.
        BaseActivity security = (BaseActivity) Steps.open(Steps.open(home, R.id.image_profile), R.id.layout_account_security);
        Steps.closeKeypads(security);
        // With no sign password yet, the row goes from the login password straight to setting one,
        // and no VerifySignPwdDialog is awaited.
        verifyLoginPassword(security, R.id.layout_change_sign_pwd, Backend.SEED_PASSWORD);
        AppRun.waitFor(() -> security.findViewById(R.id.setsignpwd_pwd_first) != null);
        AppRun.typeDigits(security, security.findViewById(R.id.setsignpwd_pwd_first), "470258");
        AppRun.typeDigits(security, security.findViewById(R.id.setsignpwd_pwd_second), "470258");
        AppRun.waitFor(() -> security.findFragment(SetSignPwdFragment.class) == null);

        // The second pass now asks for the sign password just set. Reaching the set screen again
        // shows that it was stored and accepted.
        verifyLoginPassword(security, R.id.layout_change_sign_pwd, Backend.SEED_PASSWORD);
        AppRun.waitFor(() -> security.findFragment(VerifySignPwdDialog.class) != null);
        AppRun.typeDigits(security, security.findFragment(VerifySignPwdDialog.class).getView().findViewById(R.id.input_sign_pwd),
                "470258");
        AppRun.waitFor(() -> security.findViewById(R.id.setsignpwd_pwd_first) != null);
    }
}
