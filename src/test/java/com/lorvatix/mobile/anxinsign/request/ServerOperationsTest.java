/*
 * Calls the app's request classes directly, with no screens, against an AnxinSignServer started
 * before and stopped after every test. Setup writes the server's host and port as "IP" and "PORT"
 * into the default preferences. It then builds the Retrofit service through NetworkModule from
 * those preferences, and a UserPrefs over the same preferences holds the session token later calls
 * use. Login runs PasswordSignTask with a RandomTask and a DefaultEncryptor, with the password
 * supplied by typed() as a SipEditText filled key by key. The tests check tokens, error types and
 * the server's records: the contract file text and the SMS codes.
 */
package com.lorvatix.mobile.anxinsign.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import backend.AnxinSignServer;
import backend.Backend;

import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.NetworkModule;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.AuthInfo;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.ContractQuery;
import com.lorvatix.mobile.anxinsign.api.model.SignRequest;
import com.lorvatix.mobile.anxinsign.local.FileLocator;
import com.lorvatix.mobile.anxinsign.local.UserPrefs;
import com.lorvatix.mobile.anxinsign.util.encrypt.DefaultEncryptor;
import com.lorvatix.mobile.anxinsign.util.error.InvalidInputException;
import com.lorvatix.mobile.anxinsign.util.error.PasswordRetryException;
import com.lorvatix.mobile.anxinsign.util.error.PinRetryException;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import io.reactivex.Flowable;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The operations that chain server calls, run against the server stand-in through the app's Retrofit service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceBitmapFactory.class)
public class ServerOperationsTest {

    /**
     * One plain Activity per test instance, used as the Context and as the host for the keypad
     * fields.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private AnxinSignService service;
    private UserPrefs store;
    private FileLocator paths;
    private Backend backend;

    @Before
    public void pointTheAppAtTheServerStandIn() throws Exception {
        AnxinSignServer.start();
        backend = AnxinSignServer.backend();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The address goes in before the network objects are built from these same preferences.
        prefs.edit().putString("IP", AnxinSignServer.host())
                .putString("PORT", String.valueOf(AnxinSignServer.port())).commit();
        NetworkModule network = new NetworkModule();
        // Built through the app's own NetworkModule chain, so calls go through the same client
        // setup the app uses.
        service = network.provideApiService(network.provideOkHttpClient(
                network.provideCookieJar(network.provideCookieStore(activity)), prefs), prefs);
        store = new UserPrefs(prefs, "test-app-key");
        paths = new FileLocator(activity, "device-under-test");
    }

    @After
    public void stopServer() {
        AnxinSignServer.stop();
    }

    @Test
    public void passwordLoginTakesARandomEncryptsTheKeypadInputAndKeepsAWorkingSession() throws Exception {
        logIn(Backend.SEED_PHONE, "Passw0rd1").blockingFirst();

        // On success the stored token equals the user id the server gave the seed phone.
        assertEquals(backend.userId(Backend.SEED_PHONE), store.getToken());
        // the stored session opens the account's other operations
        assertEquals(Backend.SEED_NAME, new UserInfoRequest(service, store, paths)
                .execute(BaseOperation.getEmptyRequest()).blockingFirst().userInfo.userName);
    }

    @Test
    public void aWrongLoginPasswordIsRefusedWithTheAttemptsLeftAndStoresNoSession() throws Exception {
        // "Passw0rd2" differs from the seed password "Passw0rd1". The error must be a
        // PasswordRetryException whose message gives the attempts left.
        logIn(Backend.SEED_PHONE, "Passw0rd2").test().assertError(e -> e instanceof PasswordRetryException
                && e.getMessage().contains("还可输入4次"));
        // The token stays empty, so a failed login leaves no session behind.
        assertEquals("", store.getToken());
    }

    @Test
    public void signingLocksTheContractSignsItAndUnlocksIt() throws Exception {
        logIn(Backend.SEED_PHONE, "Passw0rd1").blockingFirst();
        ContractQuery query = new ContractQuery();
        query.pageNo = "1";
        String waitingForMe = null;
        for (ContractInfo contract : new QueryContractsTask(service, store, paths)
                .queryContracts(new QueryContractsTask.QueryContractsParams(query)).blockingFirst().contracts) {
            // Keeps the number of the last contract with exactly this name; it stays null if none
            // matches.
            waitingForMe = "房屋租赁合同（待我签署）".equals(contract.contractName) ? contract.contractNo : waitingForMe;
        }
        LockContractAction sign = new LockContractAction(service, store, paths);

        // "135790" is not the seed signing password, so the call must fail with PinRetryException.
        sign.execute(new LockContractAction.LockContractParams(waitingForMe, signRequest(waitingForMe, "135790")))
                .test().assertError(PinRetryException.class);
        // The failed attempt must leave the file without any "% signed" mark, not just without
        // this user's mark.
        assertFalse(contractText(waitingForMe).contains("% signed"));
        sign.execute(new LockContractAction.LockContractParams(waitingForMe,
                signRequest(waitingForMe, Backend.SEED_SIGN_PASSWORD))).blockingFirst();

        // The signed file text carries "% signed " followed by the signer's user id.
        assertTrue(contractText(waitingForMe).contains("% signed " + backend.userId(Backend.SEED_PHONE)));
    }

    @Test
    public void registeringWithAnSmsCodeSetsTheKeypadPasswordUnderTheAuthorityToken() throws Exception {
        String phone = "13900000009";
        new SmsCodeTask(service, store, paths).sendSmsCode(new SmsCodeTask.SmsCodeParams(phone, "1", "1"))
                .blockingFirst();
        SmsCodeVerifyTask verify = new SmsCodeVerifyTask(service, store, paths);
        // Picks a code sure to differ from the real one: "111111" if the server's code is
        // "000000", otherwise "000000".
        String wrongCode = "000000".equals(backend.lastCode(phone)) ? "111111" : "000000";
        verify.execute(new SmsCodeVerifyTask.SmsCodeVerifyRequest(phone, wrongCode, "1"))
                .test().assertError(InvalidInputException.class);
        AuthInfo auth = verify.execute(new SmsCodeVerifyTask.SmsCodeVerifyRequest(phone, backend.lastCode(phone), "1"))
                .blockingFirst().result;

        SipEditText password = typed("Passw0rd1");
        // The authority token from verification takes the place of the server random before the
        // password is encrypted for registration.
        password.setServerRandom(auth.authorityToken);
        new RegisterTask(service, store, paths).register(new RegisterTask.RegisterParams(true, phone,
                new DefaultEncryptor().encryptSipText(password))).blockingFirst();

        // the password set on the keypad is the new account's login password
        logIn(phone, "Passw0rd1").blockingFirst();
        assertEquals(backend.userId(phone), store.getToken());
    }

    private Flowable<PasswordSignTask.PasswordSignResult> logIn(String phone, String password) {
        // A new task is built on each call. The phone is passed twice, with 0 between, and the
        // typed keypad field last.
        return new PasswordSignTask(service, store, paths, new RandomTask(service, store, paths), new DefaultEncryptor())
                .verifySign(new PasswordSignTask.PasswordSignParams(phone, 0, phone, typed(password)));
    }

    private static SignRequest signRequest(String contractNo, String signPassword) {
        SignRequest request = new SignRequest();
        request.contractNo = contractNo;
        request.signPassword = signPassword;
        request.pageNo = "1";
        // the place as PdfFragment.fillSignRequest sends it, in points from the page's lower left
        request.signLocationLBX = "380";
        request.signLocationLBY = "42";
        request.signLocationRUX = "540";
        request.signLocationRUY = "182";
        return request;
    }

    private String contractText(String contractNo) {
        // ISO_8859_1 maps each byte to one character, so any file bytes decode without failure and
        // ASCII marks can be searched.
        return new String(backend.contractFileOf(contractNo), StandardCharsets.ISO_8859_1);
    }

    /** A keypad field with the text typed on it. */
    private SipEditText typed(String text) {
        SipEditText field = new SipEditText(activity);
        // The field must be attached for typing to reach it; each call replaces the previous
        // content.
        activity.setContentView(field);
        AppRun.type(activity, field, text);
        return field;
    }
}
