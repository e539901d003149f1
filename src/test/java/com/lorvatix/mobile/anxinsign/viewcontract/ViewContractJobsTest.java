/*
 * Robolectric tests that drive the contract screen end to end against the server reached through
 * AppRun. They cover signing by seal plus sign password, by fingerprint and by a Bluetooth key, a
 * wrong password, a refusal with a reason, and a sender's recall. Each test logs in, opens a
 * contract row through ContractScreens, and acts on views and dialogs. It then polls with
 * AppRun.waitFor until the screen finishes or a toast or view appears, and checks the server's
 * contract file or the home list. Every signing path starts with chooseSeal, and signOnKey replays
 * the activity lifecycle around the key's signing screen.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import static com.lorvatix.mobile.anxinsign.viewcontract.ContractScreens.WAITING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.accountcenter.AccountCenterJobsTest;
import com.lorvatix.mobile.anxinsign.accountcenter.ServerState;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.splash.SplashActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractDetailsFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.FingerprintDialog;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealView;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealsDialog;
import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdOriginalDialog;
import com.lorvatix.mobile.anxinsign.ulan.KeyNearby;
import com.lorvatix.mobile.anxinsign.ulan.UlanActivity;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.security.Security;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import androidx.test.platform.app.InstrumentationRegistry;

import standin.keystore.StandInKeyStore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** A contract waiting for the seed user's signature, opened from the home list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class ViewContractJobsTest {

    /** The key store stand-in is the JVM's, not the app's: it goes with the test that installed it. */
    @After
    public void removeKeyStore() {
        // Removing the provider by name takes out the key store that the fingerprint test
        // installed, so the next test starts without it. For tests that never installed it,
        // removeProvider finds no such name and does nothing.
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void aSealAndTheSignPasswordSignTheContract() throws Exception {
        // A seal must be chosen before the sign password dialog appears, and that dialog takes the
        // seed account's password.
        Activity contract = chooseSeal(ContractScreens.open(AppRun.logIn(), WAITING));
        ContractScreens.typeSignPassword(contract, Backend.SEED_SIGN_PASSWORD);
        // Signing reaches the server asynchronously, so the test polls until the contract screen
        // finishes before it reads the toast and the server file.
        AppRun.waitFor(contract::isFinishing);

        assertEquals(contract.getString(R.string.contract_sign_success), ShadowToast.getTextOfLatestToast());
        // The server's contract file records each signer as "% signed " followed by the user id,
        // so this checks that the server recorded the signature, not just that the UI showed
        // success.
        assertTrue(ContractScreens.serverFile(contract).contains("% signed " + AppRun.server().userId(Backend.SEED_PHONE)));
        ContractScreens.assertSealedAsAsked(contract, Backend.SEED_NAME);
    }

    @Test
    public void aFingerprintSignsTheContractWithAKeyTheAppRegisters() throws Exception {
        // Puts an AndroidKeyStore provider into the JVM so the app can register its fingerprint
        // key; removeKeyStore takes it out after the test.
        StandInKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        // The shadows report a fingerprint feature, a secure lock screen, detected hardware and
        // one enrolled fingerprint, which is the device state this test signs under.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // Fingerprint signing is enabled on the server for the seed phone under the account id the
        // app's repository holds, so choosing the seal leads to the fingerprint dialog rather than
        // the password.
        AppRun.server().enableFingerSign(Backend.SEED_PHONE, AnxinSignApplication.get(app).dataRepository.getAccountId());

        Activity contract = chooseSeal(ContractScreens.open(AppRun.logIn(), WAITING));
        // The fingerprint dialog is added asynchronously, so the test waits for the
        // FingerprintDialog fragment before the sensor reports a successful touch.
        AppRun.waitFor(() -> ((BaseActivity) contract).findFragment(FingerprintDialog.class) != null);
        sensor.authenticationSucceeds();
        AppRun.waitFor(contract::isFinishing);

        assertEquals(contract.getString(R.string.contract_sign_success), ShadowToast.getTextOfLatestToast());
        assertTrue(ContractScreens.serverFile(contract).contains("% signed " + AppRun.server().userId(Backend.SEED_PHONE)));
    }

    @Test
    public void aWrongSignPasswordSignsNothingAndAsksAgain() throws Exception {
        Activity contract = chooseSeal(ContractScreens.open(AppRun.logIn(), WAITING));
        // A password that differs from the seed sign password, so the server refuses it.
        ContractScreens.typeSignPassword(contract, "135790");
        // Checks for null first because no toast may have been shown yet, then waits for the toast
        // that carries the remaining-tries text.
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("还可输入"));

        assertFalse(ContractScreens.serverFile(contract).contains("% signed"));
        assertFalse(contract.isFinishing());
        // The password dialog is still added, so the user can type again without choosing the seal
        // a second time.
        assertTrue(((BaseActivity) contract).findFragment(VerifySignPwdOriginalDialog.class).isAdded());
    }

    @Test
    public void aRefusalTakesAReasonThatTheContractDetailsThenShow() throws Exception {
        Activity home = AppRun.logIn();
        Activity contract = ContractScreens.open(home, WAITING);
        // The refuse button opens the reason form, and idling lets the form appear before its
        // submit button is looked up.
        contract.findViewById(R.id.bottom_toolbar_refuse).performClick();
        AppRun.idle();
        // Submitting with an empty reason must give the empty-reason toast; the reason is typed
        // only after that is checked.
        contract.findViewById(R.id.btn_submit_refuse).performClick();
        assertEquals(contract.getString(R.string.refuse_reason_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) contract.findViewById(R.id.input_refuse_reason)).setText("租金与约定不符");
        contract.findViewById(R.id.btn_submit_refuse).performClick();
        AppRun.waitFor(contract::isFinishing);
        assertEquals(contract.getString(R.string.refuse_success), ShadowToast.getTextOfLatestToast());

        // the app opened again lists the contract as refused, and its details give the reason
        Activity home2 = AppRun.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The refused contract keeps its name, so the same WAITING row label opens it.
        Activity refused = ContractScreens.open(home2, WAITING);
        shadowOf(refused).clickMenuItem(R.id.contract_details);
        AppRun.waitFor(() -> ((BaseActivity) refused).findFragment(ContractDetailsFragment.class) != null
                && refused.findViewById(R.id.text_contract_status) != null);
        View state = refused.findViewById(R.id.layout_contract_state);
        // The state layout may not open the refusal reason until the details have loaded, so the
        // click is repeated inside the poll until the reason view exists.
        AppRun.waitFor(() -> {
            state.performClick();
            AppRun.idle();
            return refused.findViewById(R.id.text_refuse_reason) != null;
        });
        assertEquals("租金与约定不符", ((TextView) refused.findViewById(R.id.text_refuse_reason)).getText().toString());
    }

    @Test
    public void theSenderRecallsAContractStillBeingSigned() throws Exception {
        // The seed user sends this contract to the peer, which makes the seed user the sender who
        // may recall it.
        String name = "借款合同（我发起，待签署）";
        AppRun.server().addContract(Backend.SEED_PHONE, Backend.PEER_PHONE, name);
        Activity contract = ContractScreens.open(AppRun.logIn(), name);
        shadowOf(contract).clickMenuItem(R.id.recall_contract);
        AppRun.idle();
        // Confirms the recall in the latest dialog; AppRun.next then follows the contract screen
        // to the home screen it returns to.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Activity home = AppRun.next(contract);


        // the server takes it off the lists: the home screen lists the others, not this one
        AppRun.waitFor(() -> ContractScreens.row(home.getWindow().getDecorView(), WAITING) != null);
        assertNull(ContractScreens.row(home.getWindow().getDecorView(), name));
    }

    /**
     * The account signs with the Bluetooth key only; the seal chosen, the bound key signs.
     * Another key's signature signs nothing.
     */
    @Test
    public void withTheKeyOnlySettingTheBluetoothKeySignsTheContract() throws Exception {
        // The key id is recorded on the server for the seed phone before the key is bound from the
        // account center.
        AppRun.server().recordKey(Backend.SEED_PHONE, AccountCenterJobsTest.KEY_ID);
        // The same KeyNearby is used for binding and for the first signing, so the certificate it
        // signs with is the bound one.
        KeyNearby key = new KeyNearby(AccountCenterJobsTest.KEY_ID, AccountCenterJobsTest.PIN);
        Activity home = AppRun.logIn();
        home.findViewById(R.id.image_profile).performClick();
        BaseActivity center = (BaseActivity) AppRun.next(home);
        AccountCenterJobsTest.bindKey(center, key);
        // Back returns from the binding page to the account center before the security entry is
        // tapped.
        center.onBackPressed();
        AppRun.idle();
        center.findViewById(R.id.layout_account_security).performClick();
        Activity security = AppRun.next(center);
        security.findViewById(R.id.layout_anxindun).performClick();
        AppRun.waitFor(() -> security.findViewById(R.id.switch_anxindun) != null);
        AppRun.click(security.findViewById(R.id.switch_anxindun));
        // Switching key-only signing on is saved on the server, and the test polls the server
        // state until its anxinShield signByShieldOnly field reads "1" before it signs.
        AppRun.waitFor(() -> ServerState.ask(2112, null, null).getAsJsonObject("anxinShield").get("signByShieldOnly").getAsString().equals("1"));

        // With key-only signing on, choosing the seal leads to the key's signing screen rather
        // than a password dialog.
        Activity contract = signOnKey(chooseSeal(ContractScreens.open(home, WAITING)), key);
        AppRun.waitFor(contract::isFinishing);
        assertEquals(contract.getString(R.string.contract_sign_success), ShadowToast.getTextOfLatestToast());
        String me = AppRun.server().userId(Backend.SEED_PHONE);
        assertTrue(ContractScreens.serverFile(contract).contains("% signed " + me));
        ContractScreens.assertSealedAsAsked(contract, Backend.SEED_NAME);
        // Destroys the first contract screen before a second contract is opened from the same home
        // screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(contract);

        // a key with the same id and another certificate, not the bound one
        Activity other = signOnKey(chooseSeal(ContractScreens.open(home, "劳动合同（即将到期）")),
                new KeyNearby(AccountCenterJobsTest.KEY_ID, AccountCenterJobsTest.PIN));
        // A new KeyNearby with the same id carries another certificate, and the test waits for
        // this exact toast text before checking that nothing was signed.
        AppRun.waitFor(() -> "签名与绑定的蓝牙签名钥匙证书不符[20032005]".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ContractScreens.serverFile(other).contains("% signed " + me));
    }

    /** The contract screen starts the key's signing screen; the key signs, and the result goes back. */
    private static Activity signOnKey(Activity contract, KeyNearby key) throws Exception {
        // Takes the intent the contract screen started for a result with request code 20, so the
        // result handed back below matches that request.
        Intent request = AccountCenterJobsTest.startedForResult(contract, 20).intent;
        // Takes the start off the shadow's queue, because the test builds the key screen itself
        // below instead of letting it be launched.
        shadowOf(contract).getNextStartedActivity(); // started here, as follows
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause and stop copy what a device does while another screen covers this one; restart,
        // start, result and resume follow in the order a device delivers a result.
        system.callActivityOnPause(contract);
        system.callActivityOnStop(contract);
        ActivityController<UlanActivity> screen = Robolectric.buildActivity(UlanActivity.class, request).setup();
        // The key answers the scan from this screen, then the PIN is typed, and the screen
        // finishes once the key has answered.
        key.answerScanOf(screen.get());
        KeyNearby.enterPin(screen.get(), AccountCenterJobsTest.PIN);
        AppRun.waitFor(screen.get()::isFinishing);
        screen.pause().stop().destroy();
        // Releases the key after its screen is destroyed, before any other KeyNearby is used.
        key.released();
        system.callActivityOnRestart(contract);
        system.callActivityOnStart(contract);
        // Hands the key screen's result code and intent to the contract screen under the original
        // request intent.
        shadowOf(contract).receiveResult(request, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        system.callActivityOnResume(contract);
        return contract;
    }

    /** Taps "sign with a seal", picks the first of the user's seals and confirms it on the page. */
    private static Activity chooseSeal(Activity contract) throws Exception {
        contract.findViewById(R.id.bottom_toolbar_sign_by_image).performClick();
        AppRun.idle();
        UserSealsDialog seals = ((BaseActivity) contract).findFragment(UserSealsDialog.class);
        UserSealView first = seals.getDialog().findViewById(R.id.user_seal_1);
        // The seals dialog fills its seal views asynchronously, so the first view is clicked only
        // after it has a seal id.
        AppRun.waitFor(() -> first.getSealId() != null);
        first.performClick();
        ContractScreens.confirmSeal(contract);
        return contract;
    }
}
