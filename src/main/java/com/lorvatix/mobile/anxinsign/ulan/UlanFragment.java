/*
 * Runs a signing flow with a Ulan key, as a sequence of RxJava steps held in `disposables`. On
 * each start it checks location permissions, asks `connectionService` for key IDs and connects
 * through `UlanManager`. It then fetches a signing certificate and broadcasts it. The password
 * field appears once there is data to sign, which comes from the arguments or from a later local
 * broadcast. The password, that data and the stored certificate go into the sign call, whose
 * result goes to the host `Listener`. Errors become messages shown in a dialog; outside signing,
 * they also disconnect the key.
 */
package com.lorvatix.mobile.anxinsign.ulan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.request.UlanKeyRequest;
import com.lorvatix.mobile.anxinsign.util.FragmentCallbacks;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.ulantoolkit.certificate.Certificate;
import com.lorvatix.mobile.ulantoolkit.common.CertType;
import com.lorvatix.mobile.ulantoolkit.common.CertUsage;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.common.ConnectionProps;
import com.lorvatix.mobile.ulantoolkit.common.SignFormat;
import com.lorvatix.mobile.ulantoolkit.common.SignHash;
import com.lorvatix.mobile.ulantoolkit.common.SignParams;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UlanFragment extends Fragment
        implements EasyPermissions.PermissionCallbacks {

    private static final String[] permissions = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    /**
     * Holds every subscription the flow starts, including disconnects. Clearing it in
     * `onDestroyView` disposes pending steps, and the `UlanManager` callbacks check `isCancelled`
     * before emitting.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Cast from the host in `onAttach` and nulled in `onDetach`, so every use checks it for null
     * first.
     */
    private UlanFragment.Listener listener;

    /**
     * Created in `onCreate` and used for all dialog, toast and progress calls.
     */
    private FragmentCallbacks progressHelper;

    /**
     * Assigned through `UlanFragmentInjector`. These must be set before `onCreateView` and
     * `onStart`, which use `ulanManager`, `connectionService` and `schedulers`.
     */
    UlanKeyRequest connectionService;
    public UlanManager ulanManager;
    public ServiceProvider schedulers;

    /**
     * A value of 1 selects record mode in `connect()`. The value is also handed back unchanged
     * with the signature in `notifySigned`.
     */
    private int usage;
    /**
     * Converted from the integer argument by `SignFormat.withValue` and put into the sign
     * parameters.
     */
    private SignFormat signFormat;
    /**
     * Data to sign, taken from the arguments or replaced by a contract-hash broadcast. After the
     * certificate fetch, the password screen is shown only when this is non-null and non-empty.
     */
    private byte[] plainBytes;

    private Unbinder unbinder;
    @BindView(R.id.text_title) TextView textTitle;
    @BindView(R.id.image_ulan) View viewUlan;
    @BindView(R.id.text_hint) TextView textHint;
    @BindView(R.id.input_pwd) EditText inputPwd;
    @BindView(R.id.btn_done) View viewDone;
    @BindView(R.id.text_forget_pwd) View viewForgetPwd;
    private Handler handler;

    /**
     * Registered in `onStart` and unregistered in `onStop`, so it reacts only while the fragment
     * is started.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On success the byte extra is the data to sign. On failure it is an error message as
            // bytes, or null.
            if (StringUtils.isEqual(action, "ULAN_CONTRACT_HASH_ACTION")) {
                boolean success =
                        intent.getBooleanExtra("ULAN_CONTRACT_HASH_SUCCESS", false);
                byte[] result = intent.getByteArrayExtra("ULAN_CONTRACT_HASH");
                if (success) {
                    // The view work is posted to the handler created in onCreate(), which is bound to the
                    // looper of the thread that created it.
                    handler.post(() -> onContractHash(result));
                } else {
                    handler.post(() -> onContractHashError(result));
                }

            } else if (StringUtils.isEqual(action, "ULAN_UNBIND_ACTION")) {
                boolean isSame =
                        intent.getBooleanExtra("ULAN_UNBIND_SN_IS_SAME", false);
                // A matching serial number is ignored; only a mismatch shows a dialog and ends the
                // flow.
                if (!isSame) {
                    handler.post(this::onMismatch);
                }
            }
        }

        // Overwrites any argument data, so the next sign uses these bytes.
        private void onContractHash(byte[] result) {
            plainBytes = result;
            showPasswordInput();
        }

        private void onContractHashError(byte[] result) {
            // A null result falls back to the generic unknown-error text. Otherwise the bytes are
            // decoded with the platform default charset.
            progressHelper.showDialog(result == null ?
                    getString(R.string.unknown_error)
                    : new String(result));
            // `isAdded()` keeps the flow from finishing for a fragment already removed from its
            // activity.
            if (listener != null && isAdded()) {
                listener.onFinish();
            }
        }

        private void onMismatch() {
            progressHelper.showDialog(getString(R.string.anxindun_not_matches));
            if (listener != null && isAdded()) {
                listener.onFinish();
            }
        }
    };

    /**
     * Callable by the host as well as by `onCreate`. When arguments exist, the call in `onCreate`
     * overwrites values set earlier.
     */
    public void setSignArguments(byte[] plainBytes, int format, int usage) {
        this.plainBytes = plainBytes;
        this.signFormat = SignFormat.withValue(format);
        this.usage = usage;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement `Listener`; otherwise attaching fails with a
            // `ClassCastException` that names the context.
            listener = (UlanFragment.Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are injected before `super.onCreate`, so they are set before any later lifecycle
        // method reads them.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        this.progressHelper = new FragmentCallbacks(this);
        this.handler = new Handler();

        // Missing keys read as null bytes and 0 for both ints, so a missing usage is not record
        // mode.
        if (getArguments() != null) {
            setSignArguments(getArguments().getByteArray("ARG_ULAN_PLAIN_BYTES"),
                    getArguments().getInt("ARG_ULAN_SIGN_FORMAT"),
                    getArguments().getInt("ARG_ULAN_USAGE"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ulan, container, false);
        this.unbinder = ButterKnife.bind(this, view);

        // A disconnect reported by the key ends the flow through the listener's `onFinish`.
        ulanManager.setDisconnectListener(this::notifyFinished);

        // The screen starts in the connecting state; each later step swaps the visible views.
        showLoading();
        return view;
    }

    /**
     * Does nothing once the fragment is detached.
     */
    private void notifyFinished() {
        UlanFragment.Listener listener = this.listener;
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // connect runs on every onStart(), paired with disconnectUlan in onStop().
        connect();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ULAN_CONTRACT_HASH_ACTION");
        intentFilter.addAction("ULAN_UNBIND_ACTION");
        // `LocalBroadcastManager` delivers only broadcasts sent within this app process.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides any progress left from a pending step, then ends the key connection that `onStart`
        // began.
        this.progressHelper.hideProgress();
        disconnectUlan();

        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. Disposables are cleared here too, because their
        // callbacks update those views.
        this.unbinder.unbind();
        this.disposables.clear();
    }

    @OnClick(R.id.btn_done)
    public void onDoneClicked() {
        // `checkPwdInputed` disables this button whenever the text becomes empty.
        String secret = this.inputPwd.getText()
                .toString();
        startSign(secret);
    }

    @OnClick(R.id.text_forget_pwd)
    public void onForgetPwdClicked() {
        this.progressHelper.showDialog(getString(R.string.forget_anxindun_password_tips));
    }

    @OnTextChanged(R.id.input_pwd)
    public void checkPwdInputed() {
        // Called on every text change through the bound `TextWatcher`. Enabled exactly when at
        // least one character is present.
        this.viewDone.setEnabled(inputPwd.getText().length() > 0);
    }

    @AfterPermissionGranted(111)
    private void connect() {
        // Record mode changes the key query, the empty-list message and the connect call.
        final boolean recordMode = usage == 1;

        // Without permission it asks and returns. A grant re-enters through the annotation, and a
        // denial ends the flow in onPermissionsDenied.
        if (!EasyPermissions.hasPermissions(getActivity(), permissions)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.ble_rationale),
                    111,
                    permissions);
            return;
        }

        // The chain fetches key IDs, fails on an empty list, then hands the list to
        // `onConnectionsFound`. It is subscribed on the key scheduler and observed on the network
        // scheduler. Failures go to `handleError`, which also disconnects.
        this.disposables.add(this.connectionService
                .execute(new UlanKeyRequest.UlanKeyParams(recordMode))
                .map(UlanFragment::extractList)
                .flatMap(list -> fetchConnections(recordMode, list))
                .subscribeOn(this.schedulers.getKeyService())
                .observeOn(this.schedulers.getNetworkService())
                .doOnSubscribe(subscription -> onConnectStarted(subscription))
                .subscribe(list -> onConnectionsFound(recordMode, (List) list), this::handleError));

    }

    /**
     * Only the `keys` field of the request result travels on.
     */
    private static List<String> extractList(UlanKeyRequest.UlanKeyResult result) throws Exception {
        return result.keys;
    }

    /**
     * Passes a non-empty list through, or fails with the record or ID hint text.
     */
    private Publisher<List<String>> fetchConnections(boolean recordMode, List<String> list) throws Exception {
        return this.ulanManager.requireNonEmpty(list, getContext(), recordMode);
    }

    /**
     * Returns the screen to the connecting state each time the chain subscribes, for example on a
     * later `onStart`.
     */
    private void onConnectStarted(Subscription subscription) throws Exception {
        showLoading();
    }

    /**
     * Tells the host that connecting begins, then starts the connect as a separate subscription.
     */
    private void onConnectionsFound(boolean record, List list) throws Exception {
        UlanFragment.Listener listener = this.listener;
        if (null != listener) {
            listener.onConnectStart();
        }

        connectToUlans(list, record);
    }

    /**
     * Emits once on success. Any error, including the empty-record mapping in `UlanManager`, goes
     * to `handleError`.
     */
    private void connectToUlans(List<String> list, boolean record) {
        this.disposables.add(this.ulanManager
                .connect(list, getContext(), record)
                .observeOn(this.schedulers.getNetworkService())
                .subscribe(this::onConnected, this::handleError));
    }

    /**
     * The connection properties are not read; a connection only triggers the first certificate
     * fetch, with RSA2048.
     */
    private void onConnected(ConnectionProps props) throws Exception {
        fetchCertificate(CertType.RSA2048);
    }

    /**
     * Each call adds a new subscription; the SM2 retry calls this again from the error path.
     */
    private void fetchCertificate(CertType certType) {
        this.disposables.add(this.ulanManager
                .fetchCertificate(certType, CertUsage.Sign)
                .observeOn(this.schedulers.getNetworkService())
                .doOnSubscribe(subscription -> onFetchStarted(subscription))
                .subscribe(this::onCertificateFetched, e -> onCertificateError(certType, e)));
    }

    private void onFetchStarted(Subscription subscription) throws Exception {
        showFetchingCertificate();
    }

    /**
     * Example: code 545697793 on an RSA2048 fetch starts one SM2 fetch. The same code on that SM2
     * fetch goes to `handleError`, so there is at most one retry.
     */
    private void onCertificateError(CertType certType, Throwable e)
            throws Exception {
        if (e instanceof CodeException) {
            CodeException ce = (CodeException) e;
            // this error code on an RSA2048 fetch leads to a retry with SM2
            if (ce.getCode() == 545697793
                    && certType == CertType.RSA2048) {
                fetchCertificate(CertType.SM2);
            } else {
                handleError(e);
            }
        } else {
            handleError(e);
        }
    }

    /**
     * Set when a certificate arrives; `startSign` reads its type to pick the certificate type and
     * the hash.
     */
    private Certificate certificate;

    /**
     * The certificate is broadcast first. Without data to sign, the screen stays on fetching until
     * a contract-hash broadcast supplies the bytes.
     */
    private void onCertificateFetched(Certificate certificate) {
        this.certificate = certificate;

        sendCertificateBroadcast(certificate.getCertEncode(),
                certificate.getSerialNumber());

        if (plainBytes != null && plainBytes.length > 0) {
            showPasswordInput();
        }
    }

    /**
     * Publishes the encoded certificate and its serial number under `ULAN_CERTIFICATE_ACTION` for
     * local receivers.
     */
    private void sendCertificateBroadcast(String certEnc, String sn) {
        LocalBroadcastManager broadcastManager =
                LocalBroadcastManager.getInstance(getActivity());
        Intent intent = new Intent("ULAN_CERTIFICATE_ACTION");
        intent.putExtra("ULAN_CERTIFICATE", certEnc);
        intent.putExtra("ULAN_CERTIFICATE_SN", sn);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * SM2 certificates are paired with SM3 hashing and every other type with SHA256; the other
     * arguments are the same in both branches.
     */
    private void startSign(String secret) {
        SignParams params;
        if (certificate.getCertType() == CertType.SM2.getValue()) {
            params = new SignParams(CertType.withValue(certificate.getCertType()),
                    SignHash.SM3,
                    secret,
                    getPlainBytes(),
                    this.signFormat,
                    false);
        } else {
            params = new SignParams(CertType.withValue(certificate.getCertType()),
                    SignHash.SHA256,
                    secret,
                    getPlainBytes(),
                    this.signFormat,
                    false);
        }

        // Sign failures do not disconnect. `handleSignError` leaves the password field shown with
        // the error, so another password can be submitted.
        this.disposables.add(this.ulanManager
                .sign(params)
                .observeOn(this.schedulers.getNetworkService())
                .doOnSubscribe(subscription -> onSignStarted(subscription))
                .subscribe(this::onSignResult, e -> handleSignError(e)));

    }

    private void onSignStarted(Subscription subscription)
            throws Exception {
        showSigningProgress();
    }

    /**
     * Hides progress before handing the signature and `usage` to the host.
     */
    private void onSignResult(String signature) throws Exception {
        this.progressHelper.hideProgress();
        notifySigned(signature);
    }

    private void handleSignError(Throwable e) throws Exception {
        this.progressHelper.hideProgress();
        showError(e);
    }

    private void notifySigned(String signature) {
        UlanFragment.Listener listener = this.listener;
        if (null != listener) {
            listener.onSigned(signature, this.usage);
        }
    }

    private byte[] getPlainBytes() {
        return this.plainBytes;
    }

    /**
     * Both outcomes go to `RxUtils.errorConsumer`. The subscription joins `disposables`, so
     * clearing them disposes a pending disconnect.
     */
    private void disconnectUlan() {
        this.disposables.add(this.ulanManager
                .disconnect()
                .subscribe(RxUtils.errorConsumer(), RxUtils.errorConsumer()));
    }

    /**
     * Each screen method sets the visibility of all six bound views, so the result does not depend
     * on the previous screen.
     */
    private void showLoading() {
        this.textTitle.setVisibility(View.VISIBLE);
        this.viewUlan.setVisibility(View.VISIBLE);
        this.textHint.setVisibility(View.GONE);
        this.inputPwd.setVisibility(View.GONE);
        this.viewDone.setVisibility(View.GONE);
        this.viewForgetPwd.setVisibility(View.GONE);

        this.textTitle.setText(R.string.open_anxindun);
    }

    private void showFetchingCertificate() {
        this.textTitle.setVisibility(View.VISIBLE);
        this.viewUlan.setVisibility(View.VISIBLE);
        this.textHint.setVisibility(View.GONE);
        this.inputPwd.setVisibility(View.GONE);
        this.viewDone.setVisibility(View.GONE);
        this.viewForgetPwd.setVisibility(View.GONE);

        this.textTitle.setText(R.string.fetching_certificate);
    }

    /**
     * The gray hint color resets the red set by `showHintError`.
     */
    private void showPasswordInput() {
        this.textTitle.setVisibility(View.VISIBLE);
        this.viewUlan.setVisibility(View.GONE);
        this.textHint.setVisibility(View.VISIBLE);
        this.inputPwd.setVisibility(View.VISIBLE);
        this.viewDone.setVisibility(View.VISIBLE);
        this.viewForgetPwd.setVisibility(View.VISIBLE);

        this.textTitle.setText(R.string.input_anxindun_password);
        this.textHint.setText(R.string.hint_anxindun_password);
        this.textHint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_gray));
    }

    /**
     * Same layout as the password screen, but the hint shows the error message in red.
     */
    private void showHintError(String message) {
        this.textTitle.setVisibility(View.VISIBLE);
        this.viewUlan.setVisibility(View.GONE);
        this.textHint.setVisibility(View.VISIBLE);
        this.inputPwd.setVisibility(View.VISIBLE);
        this.viewDone.setVisibility(View.VISIBLE);
        this.viewForgetPwd.setVisibility(View.VISIBLE);

        this.textTitle.setText(R.string.input_anxindun_password);
        this.textHint.setText(message);
        this.textHint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_bg_wrong_red));
    }

    /**
     * Signing progress is shown as a toast message.
     */
    private void showSigningProgress() {
        this.progressHelper.showToastRes(R.string.signing_anxindun);
    }

    /**
     * Used for sign errors: logs the message and shows it inline and in a dialog, without
     * disconnecting.
     */
    private void showError(Throwable e) {
        String message = getErrorMessage(e);
        Logger.error(UlanFragment.class, message, e);

        showHintError(message);
        progressHelper.showDialog(message);

    }

    /**
     * Used for connect and certificate errors: logs, shows a dialog, then disconnects the key.
     */
    public void handleError(Throwable e) {
        String message = getErrorMessage(e);
        Logger.error(UlanFragment.class, message, e);

        this.progressHelper.showDialog(message);
        disconnectUlan();
    }

    /**
     * Known connection codes map to resource strings. Any other code shows the exception message
     * with the code appended, so message `M` with code 42 gives `M(42)`. A non-`CodeException`
     * uses its localized message, which can be null.
     */
    private String getErrorMessage(Throwable e) {
        if (e instanceof CodeException) {
            CodeException ce = (CodeException) e;
            switch (ce.getCode()) {
                case 545689601:
                    return getString(R.string.ulan_scan_timeout);
                case 545689602:
                    return getString(R.string.ulan_already_connected);
                case 545689603:
                    return getString(R.string.ulan_error_connect);
                case 545689604:
                    return getString(R.string.ulan_error_communication);
                case 545689605:
                    return getString(R.string.ulan_disconnected);
                default:
                    return ce.getLocalizedMessage() + "(" + ce.getCode() + ")";
            }
        }
        return e.getLocalizedMessage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to `EasyPermissions`, which calls the callbacks below and, on a full
        // grant, the `@AfterPermissionGranted` method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only logs; the new `connect()` attempt comes from the annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        Logger.debug(UlanFragment.class,
                "onPermissionsGranted:" + requestCode + ":" + list.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        Logger.debug(UlanFragment.class,
                "onPermissionsDenied:" + requestCode + ":" + list.size());

        this.progressHelper.showDialog(getString(R.string.ble_rationale));
        UlanFragment.Listener listener = this.listener;
        if (null != listener) {
            listener.onFinish();
        }
    }

    /**
     * Implemented by the host activity. `onSigned` receives the signature and usage, `onFinish`
     * ends the flow and `onConnectStart` marks the start of connecting.
     */
    public interface Listener {
        void onSigned(String signature, int usage);

        void onFinish();

        void onConnectStart();
    }
}
