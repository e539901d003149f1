/*
 * Robolectric tests of the forgotten-password flows. findByPhone opens "forgot password" from the
 * launch screen and picks the phone route. verify types a phone, requests a code, reads the code
 * the server recorded for that phone and submits it. enterIdNo answers the id-number step that
 * follows for the seed user. The tests chain these helpers in that order and end either at a new
 * log-in password or, when started from the sign-password dialog in account security, at a new
 * sign password. They assert the toast, the screen finishing and what the server stored.
 */
package com.lorvatix.mobile.anxinsign.forgetpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.login.Steps;
import com.lorvatix.mobile.anxinsign.ui.view.VerifyLoginPwdDialog;
import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdDialog;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten log-in password from the log-in screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class ForgetPasswordJobsTest {

    /** The log-in screen's "forgot password", then "by phone". */
    private static Activity findByPhone() throws Exception {
        // AppRun.launch rather than logIn, because this flow starts logged out.
        Activity forget = Steps.open(AppRun.launch(), R.id.login_textview_forgetpwd);
        AppRun.click(forget.findViewById(R.id.findbyphone));
        return forget;
    }

    /** Verifies the phone by its code; returns at the new-password screen. */
    private static void verify(Activity forget, String phone) throws Exception {
        ((EditText) forget.findViewById(R.id.input_phone)).setText(phone);
        AppRun.click(forget.findViewById(R.id.text_get_check_code));
        // The code arrives asynchronously. The server keeps the last code for each phone, and the
        // test types that code back as a user would.
        AppRun.waitFor(() -> AppRun.server().lastCode(phone) != null);
        ((EditText) forget.findViewById(R.id.input_check_code)).setText(AppRun.server().lastCode(phone));
        AppRun.click(forget.findViewById(R.id.next));
    }

    /** The verified user's id number; goes on to the new password. */
    private static void enterIdNo(Activity forget) throws Exception {
        // The id-number step appears only after the code check returns, so the test waits for its
        // field.
        AppRun.waitFor(() -> forget.findViewById(R.id.input_id_no) != null);
        ((EditText) forget.findViewById(R.id.input_id_no)).setText(Backend.SEED_ID_NO);
        AppRun.click(forget.findViewById(R.id.btn_next));
    }

    @Test
    public void aVerifiedUserSetsANewPasswordAfterCodeAndIdNumber() throws Exception {
        Activity forget = findByPhone();
        verify(forget, Backend.SEED_PHONE);
        enterIdNo(forget);
        // Typing the same value in both fields passes the match check.
        AppRun.type(forget, forget.findViewById(R.id.setpwd_edittext_pwdfirst), "Newpass12");
        AppRun.type(forget, forget.findViewById(R.id.setpwd_edittext_pwdsecond), "Newpass12");
        AppRun.click(forget.findViewById(R.id.setpwd_nextbtn));

        // The screen finishing marks the reset as done, and the toast is read afterwards.
        AppRun.waitFor(forget::isFinishing);
        assertEquals(forget.getString(R.string.resetpwdsuccess), ShadowToast.getTextOfLatestToast());
        // Closes the secure keypads before logging in again with the new password.
        Steps.closeKeypads(forget);
        // Reaching home with the new password shows that the server accepted it.
        assertEquals(HomeActivity.class, AppRun.logIn(Backend.SEED_PHONE, "Newpass12").getClass());
    }

    @Test
    public void aForgottenSignPasswordIsSetAgainFromAccountSecurity() throws Exception {
        // This time the user is logged in, and the reset screen is reached through the
        // sign-password dialog, not the launch screen.
        BaseActivity security = (BaseActivity) Steps.open(Steps.open(AppRun.logIn(), R.id.image_profile),
                R.id.layout_account_security);
        Steps.closeKeypads(security);
        // the account's state comes in after log-in; the row opens the change flow once it says a sign password is set
        AppRun.waitFor(AnxinSignApplication.get(security).appComponent::hasSignPassword);
        AppRun.click(security.findViewById(R.id.layout_change_sign_pwd));
        // The change flow first checks the log-in password in its own dialog, and only then asks
        // for the sign password, whose forget link opens the reset screen.
        View login = security.findFragment(VerifyLoginPwdDialog.class).getView();
        AppRun.type(security, login.findViewById(R.id.input_login_pwd), Backend.SEED_PASSWORD);
        login.findViewById(R.id.btn_done).performClick();
        AppRun.waitFor(() -> security.findFragment(VerifySignPwdDialog.class) != null);
        security.findFragment(VerifySignPwdDialog.class).getView().findViewById(R.id.text_forget_pwd).performClick();
        Activity forget = AppRun.next(security);
        AppRun.click(forget.findViewById(R.id.findbyphone));
        verify(forget, Backend.SEED_PHONE);
        enterIdNo(forget);
        // The sign password is six digits, so it is entered with typeDigits.
        AppRun.typeDigits(forget, forget.findViewById(R.id.reset_sign_pwd_first), "135790");
        AppRun.typeDigits(forget, forget.findViewById(R.id.reset_sign_pwd_second), "135790");
        AppRun.click(forget.findViewById(R.id.reset_sign_pwd_nextbtn));

        AppRun.waitFor(forget::isFinishing);
        assertEquals(forget.getString(R.string.resetpwdsuccess), ShadowToast.getTextOfLatestToast());
        // The server now holds the new sign password for the seed phone.
        assertEquals("135790", AppRun.server().signPassword(Backend.SEED_PHONE));
    }

    @Test
    public void anEmptyPhoneGetsNoCode() throws Exception {
        Activity forget = findByPhone();
        // With no phone typed, the request must stop before the server, so no code is recorded
        // even for the seed phone.
        AppRun.click(forget.findViewById(R.id.text_get_check_code));

        assertEquals(forget.getString(R.string.phonenumber_is_empty), ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.server().lastCode(Backend.SEED_PHONE));
    }

    @Test
    public void twoDifferentPasswordsAreClearedWithAHint() throws Exception {
        Activity forget = findByPhone();
        // enterIdNo is not called here. For NEW_PHONE the password fields follow the code check
        // directly, so the test waits for them instead.
        verify(forget, Backend.NEW_PHONE);
        AppRun.waitFor(() -> forget.findViewById(R.id.setpwd_edittext_pwdfirst) != null);
        SipEditText first = forget.findViewById(R.id.setpwd_edittext_pwdfirst);
        AppRun.type(forget, first, "Newpass12");
        AppRun.type(forget, forget.findViewById(R.id.setpwd_edittext_pwdsecond), "Newpass13");
        AppRun.click(forget.findViewById(R.id.setpwd_nextbtn));

        // The mismatch shows the hint, empties the first field and keeps the screen open.
        assertEquals(View.VISIBLE, forget.findViewById(R.id.tiptextview).getVisibility());
        assertEquals(0, first.getInputLength());
        assertTrue(!forget.isFinishing());
    }
}
