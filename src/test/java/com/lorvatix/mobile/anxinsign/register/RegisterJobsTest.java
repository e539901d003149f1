/*
 * Registers through the login screen's register link. The steps are phone, the SMS code read back
 * from the server, the terms checkbox, the password typed twice, then the login button. The first
 * test ends by checking that the server has the account and that logging in with the new password
 * reaches HomeActivity. The second taps get-code with nothing entered and expects the
 * empty-account toast and no code for PHONE.
 */
package com.lorvatix.mobile.anxinsign.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.login.Steps;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Registering from the log-in screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class RegisterJobsTest {

    /**
     * Used by both tests: the first registers it, the second asserts that no code was ever issued
     * to it.
     */
    private static final String PHONE = "13900000009";

    private static Activity openRegister() throws Exception {
        return Steps.open(AppRun.launch(), R.id.login_textview_register);
    }

    @Test
    public void aNewPhoneRegistersWithItsCodeAndAPassword() throws Exception {
        Activity register = openRegister();
        ((EditText) register.findViewById(R.id.input_phone)).setText(PHONE);
        AppRun.click(register.findViewById(R.id.text_get_check_code));
        // The code is sent asynchronously, so it is read from the server only after it exists.
        AppRun.waitFor(() -> AppRun.server().lastCode(PHONE) != null);
        ((EditText) register.findViewById(R.id.input_check_code)).setText(AppRun.server().lastCode(PHONE));
        ((CheckBox) register.findViewById(R.id.register_check)).setChecked(true);
        AppRun.click(register.findViewById(R.id.next));
        // The password step shows in the same activity, so the wait is for its first field to
        // exist.
        AppRun.waitFor(() -> register.findViewById(R.id.setpwd_edittext_pwdfirst) != null);

        AppRun.type(register, register.findViewById(R.id.setpwd_edittext_pwdfirst), "Abcd1234");
        AppRun.type(register, register.findViewById(R.id.setpwd_edittext_pwdsecond), "Abcd1234");
        AppRun.click(register.findViewById(R.id.setpwd_nextbtn));
        AppRun.waitFor(() -> register.findViewById(R.id.login_btn) != null);
        AppRun.click(register.findViewById(R.id.login_btn));

        // Pressing the login button finishes the register screen.
        assertTrue(register.isFinishing());
        assertNotNull(AppRun.server().userId(PHONE));
        // A separate login with the new phone and password proves the keypad password became the
        // account's password.
        assertEquals(HomeActivity.class, AppRun.logIn(PHONE, "Abcd1234").getClass());
    }

    @Test
    public void anEmptyAccountGetsNoCode() throws Exception {
        Activity register = openRegister();
        AppRun.click(register.findViewById(R.id.text_get_check_code));

        assertEquals(register.getString(R.string.phone_or_email_is_empty), ShadowToast.getTextOfLatestToast());
        // lastCode stays null because the app refused before calling the server.
        assertNull(AppRun.server().lastCode(PHONE));
    }
}
