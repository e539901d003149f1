/*
 * Takes a login password in a secure SipEditText and checks it against the input's regex. It then
 * encrypts the password, verifies it remotely, and reports success, failure or a
 * forgotten-password tap to the host context, which must implement LoginPwdListener. Done is
 * enabled only when at least six characters are entered. A Done tap runs submitPassword: the
 * password is encrypted through pwdValidator, the token and encrypted value are kept in fields,
 * and loginRepository verifies it. On success the dialog dismisses and passes the kept values to
 * the listener. The flag set by newInstanceForTokenValidation goes into both the encryption and
 * the verification requests.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseFragment;
import com.lorvatix.mobile.anxinsign.request.EncryptPasswordTask;
import com.lorvatix.mobile.anxinsign.request.PasswordVerify;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.DensityUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.SipEditConfig;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.sipedit.SipEditText;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import dagger.android.support.AndroidSupportInjection;
import io.reactivex.disposables.CompositeDisposable;

public class VerifyLoginPwdDialog extends BaseFragment {
    /**
     * The host context implements this callback; onAttach enforces that by casting and fails
     * otherwise.
     */
    public interface LoginPwdListener {
        void onVerified(String pwdToken, String input);

        void onVerifyFailed(Throwable e);

        void onForgetPwd();
    }

    EncryptPasswordTask pwdValidator;
    PasswordVerify loginRepository;
    ServiceProvider rxSchedulers;
    @BindView(R.id.input_login_pwd)
    SipEditText sip;
    @BindView(R.id.btn_done)
    Button btnDone;
    private Unbinder unbinder;

    /**
     * Both are written by extractPassword during the chain and read back by onVerifySuccess.
     */
    private String pwdToken;
    private String pwdInput;
    /**
     * True only for dialogs built with newInstanceForTokenValidation; otherwise it stays false.
     */
    private boolean validateToken;

    /**
     * Cleared in onDestroyView, which cancels a verification that is still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private LoginPwdListener listener;

    public static VerifyLoginPwdDialog newInstance() {
        return new VerifyLoginPwdDialog();
    }

    public static VerifyLoginPwdDialog newInstanceForTokenValidation() {
        VerifyLoginPwdDialog dialog = new VerifyLoginPwdDialog();
        Bundle args = new Bundle();
        // The same key is read in onCreate, so the two strings must match.
        args.putBoolean("KEY_IN_VALIDATE_TOKEN", true);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (LoginPwdListener) context;
        } catch (ClassCastException e) {
            // The original cause is replaced by a message naming the host context.
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getBoolean returns false when the key is absent. newInstance sets no arguments at
            // all, so the flag stays false there.
            validateToken = getArguments().getBoolean("KEY_IN_VALIDATE_TOKEN");

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            if (params != null) {
                // Pins the dialog to the top of the screen, 40dp below the edge, converted to
                // pixels for the screen's density.
                params.y = DensityUtils.dpToPx(getContext(), 40);
                dialogWindow.setGravity(Gravity.TOP);
            }
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside taps do not close the dialog. The no-title feature is requested here, before
        // DialogFragment attaches the returned view, because window features must be set before
        // any content is added.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_verify_login_pwd, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);

        SipEditConfig.applyPasswordStyle(sip);
        sip.setSipDelegator(new SipEditConfig.SipEditAdapter() {
            @Override
            public void onTextChangeListener(int start, int length) {
                // The callback can fire after unbind has nulled btnDone, so that case returns
                // early.
                if (btnDone == null) {
                    return;
                }
                // With five characters Done stays disabled; the sixth character enables it.
                btnDone.setEnabled(sip.getInputLength() >= 6);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceUtils.showKeyboard(getContext(), sip);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        disposables.clear();
    }

    @OnClick({R.id.btn_done})
    public void onDoneClicked() {
        // Without a listener the tap is ignored, because no outcome could be reported.
        if (listener != null) {
            try {
                // If the secure input throws a CodeException, the code is only logged in hex (code
                // 255 is logged as "ff"). The dialog stays open with its input intact.
                boolean matched = sip.isInputMatchedRegex();
                if (matched) {
                    submitPassword();
                } else {
                    Toast.makeText(getContext(), R.string.match_regex_fail, Toast.LENGTH_SHORT).show();
                    // A failed match clears the input so the user starts over.
                    sip.clear();
                }
            } catch (CodeException e) {
                String code = Integer.toHexString(e.getCode());
                Logger.error(VerifyLoginPwdDialog.class, "Sip error: " + code);
            }
        }
    }

    private void submitPassword() {
        // Subscribing shows the verifying message, and doFinally removes it after success, error
        // or disposal. The encryption result flows through extractPassword, and the encrypted
        // string is then flat-mapped into the verify request.
        disposables.add(pwdValidator.encryptPassword(new EncryptPasswordTask.EncryptPasswordParams(sip, validateToken))
                .map(VerifyLoginPwdDialog.this::extractPassword)
                .flatMap(VerifyLoginPwdDialog.this::verifyPassword)
                .compose(RxUtils.applySchedulers(
                        rxSchedulers.getKeyService(), rxSchedulers.getNetworkService())
                )
                .doOnSubscribe(VerifyLoginPwdDialog.this::showVerifying)
                .doFinally(() -> dismissLoading())
                .subscribe(VerifyLoginPwdDialog.this::onVerifySuccess, VerifyLoginPwdDialog.this::onVerifyError)
        );

    }

    /**
     * pwdInput receives the encrypted value from the result, not the typed text.
     */
    private String extractPassword(EncryptPasswordTask.EncryptPasswordResult result) throws Exception {
        // Kept in fields because verification returns a PasswordVerify.Result, not these values.
        // onVerifySuccess passes both to the listener.
        pwdToken = result.random;
        pwdInput = result.encryptedPassword;
        return result.encryptedPassword;
    }

    /**
     * Returns a Publisher so flatMap can switch the chain to the verification response.
     */
    private Publisher<PasswordVerify.Result> verifyPassword(String encrypted) throws Exception {
        return loginRepository.execute(
                new PasswordVerify.Request(validateToken, encrypted)
        );
    }

    /**
     * The Subscription is not used; only the timing of subscription matters.
     */
    private void showVerifying(Subscription s) throws Exception {
        showLoading(getString(R.string.verifing));
    }

    private void onVerifySuccess(PasswordVerify.Result result) throws Exception {
        // The response itself is not inspected: any emitted result counts as success, and the
        // values reported come from the fields set earlier.
        dismiss();
        listener.onVerified(pwdToken, pwdInput);
    }

    private void onVerifyError(Throwable t) throws Exception {
        // Clearing the input lets the user retry while the dialog stays open; the error itself
        // goes to the host.
        sip.clear();
        listener.onVerifyFailed(t);
    }

    @OnClick(R.id.text_forget_pwd)
    public void onForgetPwdClicked() {
        if (listener != null) {
            // The dialog is dismissed and the secure keyboard hidden before the host is told, so
            // the host can open its own flow.
            dismiss();
            sip.hideSecurityKeyBoard();
            listener.onForgetPwd();
        }
    }

    @OnClick(R.id.btn_dismiss)
    public void onDismissClicked() {
        // Closes the dialog without calling the listener, so the host is not told.
        sip.hideSecurityKeyBoard();
        dismiss();
    }

}
