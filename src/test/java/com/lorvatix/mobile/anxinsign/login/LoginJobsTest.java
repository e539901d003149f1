/*
 * Starts the app through AppRun, drives the log-in screen, and checks each outcome against
 * AppRun.server() and against the session kept in the application's appComponent. The tests cover
 * password log-in, a wrong password, log-in by SMS code, a device that must first be verified by
 * code, and saving a server address. session() reads the stored session state afresh after each
 * step.
 */
package com.lorvatix.mobile.anxinsign.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import backend.AnxinSignServer;
import backend.Backend;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifyPhoneFragment;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The log-in screen's jobs from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class LoginJobsTest {

    /**
     * The application's appComponent, read as a PreferenceStore, holds the token, user name and
     * server address the screens save.
     */
    private static PreferenceStore session() {
        return AnxinSignApplication.get(RuntimeEnvironment.getApplication()).appComponent;
    }

    @Test
    public void passwordLogInKeepsTheServersSession() throws Exception {
        // AppRun.logIn returns the screen shown after a password log-in with the seed account.
        Activity home = AppRun.logIn();

        assertEquals(HomeActivity.class, home.getClass());
        // The stored token is the server's user id for the seed phone.
        assertEquals(AppRun.server().userId(Backend.SEED_PHONE), session().getToken());
        assertFalse(session().getUserName().isEmpty());
        // The current seal id is kept as the seed phone.
        assertEquals(Backend.SEED_PHONE, session().getCurrentSealId());
    }

    @Test
    public void aWrongPasswordIsRefusedAndCleared() throws Exception {
        Activity login = AppRun.launch();
        ((EditText) login.findViewById(R.id.login_input_account)).setText(Backend.SEED_PHONE);
        SipEditText password = login.findViewById(R.id.login_input_passward);
        // The password field is a SipEditText, filled through AppRun.type rather than setText.
        AppRun.type(login, password, "Wrong123");
        AppRun.click(login.findViewById(R.id.login_loginbtn));

        // The refusal arrives as a toast, so the test waits for one; startsWith allows more text
        // after the message.
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录口令错误"));
        // A refused password empties the field and leaves the token empty.
        assertEquals(0, password.getInputLength());
        assertTrue(session().getToken().isEmpty());
    }

    @Test
    public void smsCodeLogIn() throws Exception {
        Activity login = AppRun.launch();
        ((EditText) login.findViewById(R.id.login_input_account)).setText(Backend.PEER_PHONE);
        // Switches the form to code log-in, then asks for a code.
        AppRun.click(login.findViewById(R.id.textview_verification_code_login));
        AppRun.click(login.findViewById(R.id.textview_get_verification_code));
        // Waits until the server has issued a code for the phone, which is then typed in.
        AppRun.waitFor(() -> AppRun.server().lastCode(Backend.PEER_PHONE) != null);
        ((EditText) login.findViewById(R.id.login_input_verification_code))
                .setText(AppRun.server().lastCode(Backend.PEER_PHONE));
        AppRun.click(login.findViewById(R.id.login_loginbtn));

        assertEquals(HomeActivity.class, AppRun.next(login).getClass());
        assertEquals(AppRun.server().userId(Backend.PEER_PHONE), session().getToken());
    }

    @Test
    public void aNewDeviceIsVerifiedByCodeAndTrusted() throws Exception {
        // The server now asks devices of the seed phone for verification before log-in.
        AppRun.server().protectDevices(Backend.SEED_PHONE);
        BaseActivity login = (BaseActivity) AppRun.launch();
        ((EditText) login.findViewById(R.id.login_input_account)).setText(Backend.SEED_PHONE);
        AppRun.type(login, login.findViewById(R.id.login_input_passward), Backend.SEED_PASSWORD);
        AppRun.click(login.findViewById(R.id.login_loginbtn));
        // The verify view appears instead of home, showing the log-in was held for verification.
        AppRun.waitFor(() -> login.findViewById(R.id.verify_identidy) != null);

        AppRun.click(login.findViewById(R.id.verify_identidy));
        VerifyPhoneFragment phone = login.findFragment(VerifyPhoneFragment.class);
        assertNotNull(phone);
        // Asks for a check code, waits for the server to issue it, and types it.
        AppRun.click(login.findViewById(R.id.text_get_check_code));
        AppRun.waitFor(() -> AppRun.server().lastCode(Backend.SEED_PHONE) != null);
        ((EditText) login.findViewById(R.id.input_check_code)).setText(AppRun.server().lastCode(Backend.SEED_PHONE));
        AppRun.click(login.findViewById(R.id.next));
        // A question dialog follows the code; its positive button is tapped to finish.
        AppRun.waitFor(() -> login.findFragment(InteractiveDialog.class) != null);
        login.findFragment(InteractiveDialog.class).getView().findViewById(R.id.positive).performClick();

        assertEquals(HomeActivity.class, AppRun.next(login).getClass());
        // The device is now on the server's trusted list, exactly once.
        assertEquals(1, AppRun.server().trustedDevices(Backend.SEED_PHONE).size());
    }

    /** The next request goes to the address saved, without a restart. */
    @Test
    public void theServerAddressIsSavedAndTakesTheNextRequest() throws Exception {
        BaseActivity login = (BaseActivity) AppRun.launch();
        AppRun.click(login.findViewById(R.id.login_textview_setip));
        EditText port = login.findViewById(R.id.login_input_port);
        // The port field starts with what session().getOrgName() holds, which is where the port is
        // kept.
        assertEquals(session().getOrgName(), port.getText().toString());

        ((EditText) login.findViewById(R.id.login_input_ip)).setText("localhost");
        // localhost with port 8443 and the external option.
        port.setText("8443");
        ((RadioButton) login.findViewById(R.id.rbExternal)).setChecked(true);
        AppRun.click(login.findViewById(R.id.set_btn));

        // The address is stored at once: host under getRealName, port under getOrgName.
        assertEquals("localhost", session().getRealName());
        assertEquals("8443", session().getOrgName());
        assertTrue(session().isFirstLaunch());
        // Saving returns to the log-in form.
        assertNotNull(login.findFragment(LoginFragment.class));
        ((EditText) login.findViewById(R.id.login_input_account)).setText(Backend.SEED_PHONE);
        AppRun.type(login, login.findViewById(R.id.login_input_passward), Backend.SEED_PASSWORD);
        AppRun.click(login.findViewById(R.id.login_loginbtn));
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The log-in request goes to the newly saved address and fails with the no-network
        // message, so the address took effect without a restart.
        assertEquals(login.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // The failed attempt leaves no token.
        assertTrue(session().getToken().isEmpty());

        // Sets the address back to the test server's host and port with the internal option.
        AppRun.click(login.findViewById(R.id.login_textview_setip));
        ((EditText) login.findViewById(R.id.login_input_ip)).setText(AnxinSignServer.host());
        ((EditText) login.findViewById(R.id.login_input_port)).setText(String.valueOf(AnxinSignServer.port()));
        AppRun.click(login.findViewById(R.id.rbInternal));
        AppRun.click(login.findViewById(R.id.set_btn));
        ((EditText) login.findViewById(R.id.login_input_account)).setText(Backend.SEED_PHONE);
        AppRun.type(login, login.findViewById(R.id.login_input_passward), Backend.SEED_PASSWORD);
        AppRun.click(login.findViewById(R.id.login_loginbtn));
        // The same steps now reach home, so the second saved address took the next request as
        // well.
        assertEquals(HomeActivity.class, AppRun.next(login).getClass());
    }
}
