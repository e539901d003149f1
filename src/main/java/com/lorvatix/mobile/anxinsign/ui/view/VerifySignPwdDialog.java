/*
 * Takes a numeric signing password in a grid input. As soon as the grid reports that input is
 * complete, the password is encrypted and verified through signRepository, and the returned
 * validate token goes to the host context, which must implement SignPwdListener. There is no Done
 * button, so completing the grid is what starts submission. An optional hint text and label colour
 * come from the ARG_HINT and ARG_AS_LABEL arguments; newInstance sets neither. Errors clear the
 * grid and are passed to the listener while the dialog stays open.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseFragment;
import com.lorvatix.mobile.anxinsign.request.EncryptPasswordTask;
import com.lorvatix.mobile.anxinsign.request.SignPasswordVerify;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.DensityUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.SipEditConfig;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import dagger.android.support.AndroidSupportInjection;
import io.reactivex.disposables.CompositeDisposable;

public class VerifySignPwdDialog extends BaseFragment {
    /**
     * The host context implements this callback; onAttach casts to it and fails for other hosts.
     */
    public interface SignPwdListener {
        void onSigned(String signature);

        void onSignFailed(Throwable e);

        void onSignPwdForgot();
    }

    EncryptPasswordTask verifier;
    SignPasswordVerify signRepository;
    ServiceProvider rxSchedulers;
    @BindView(R.id.input_sign_pwd)
    GridSipEditText sip;
    @BindView(R.id.text_hint)
    TextView textHint;
    private Unbinder unbinder;


    /**
     * Cleared with the view in onDestroyView, which cancels a verification still in flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private SignPwdListener listener;

    public static VerifySignPwdDialog newInstance() {
        return new VerifySignPwdDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (SignPwdListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the host's name so the misconfigured caller is clear.
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so late callbacks have no host; submitSignPwd checks for null before starting.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected collaborators are ready for the
        // later lifecycle steps.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            if (params != null) {
                // Places the dialog at the top, 40dp down, converted to pixels for the current
                // density.
                params.y = DensityUtils.dpToPx(getContext(), 40);
                dialogWindow.setGravity(Gravity.TOP);
            }
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside taps do not close the dialog. The title is removed before DialogFragment sets
        // the returned view as content, since window features must be requested first.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_verify_sign_pwd, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);

        // Applies the numeric grid style before the completion delegate is attached.
        SipEditConfig.applyNumberGridStyle(sip);
        sip.setGridSipEditTextDelegator(new SipEditConfig.GridSipEditAdapter() {
            @Override
            public void onInputComplete(GridSipEditText target) {
                // Fires when the grid is full, so submission needs no button press.
                submitSignPwd();
            }
        });
        if (getArguments() != null) {
            String hint = getArguments().getString("ARG_HINT");
            // A missing ARG_AS_LABEL reads as false.
            boolean asLabel = getArguments().getBoolean("ARG_AS_LABEL");
            // With no hint, the layout's own text and colour stay unchanged. The colour switch
            // only happens together with a custom hint.
            if (!StringUtils.isEmpty(hint)) {
                textHint.setText(hint);
                if (asLabel) {
                    textHint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_text));
                }
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is shown on every resume, so it comes back after the app returns to the
        // foreground.
        DeviceUtils.showKeyboard(getContext(), sip);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views first, then cancels any pending verification so its callbacks do not
        // touch views that were cleared.
        unbinder.unbind();
        disposables.clear();
    }

    @OnClick(R.id.text_forget_pwd)
    public void onForgetPwdClicked() {
        // Without a host there is nothing to notify, so the tap is ignored.
        if (listener != null) {
            dismiss();
            sip.hideSecurityKeyBoard();
            listener.onSignPwdForgot();
        }
    }

    @OnClick(R.id.btn_dismiss)
    public void onDismissClicked() {
        // Hides the secure keyboard and closes without telling the host.
        sip.hideSecurityKeyBoard();
        dismiss();
    }

    private void submitSignPwd() {
        // Skips the encryption and network work when no host could receive the result.
        if (listener == null) {
            return;
        }
        // Unlike the login dialog, the params carry only the grid, with no token flag. Subscribing
        // shows the verifying message, and doFinally removes it in every outcome.
        disposables.add(verifier.encryptPassword(new EncryptPasswordTask.EncryptPasswordParams(sip))
                .flatMap(VerifySignPwdDialog.this::verifySignPassword)
                .compose(RxUtils.applySchedulers(
                        rxSchedulers.getKeyService(), rxSchedulers.getNetworkService())
                )
                .doOnSubscribe(VerifySignPwdDialog.this::showVerifying)
                .doFinally(() -> dismissLoading())
                .subscribe(VerifySignPwdDialog.this::onSignSuccess, VerifySignPwdDialog.this::onSignError)
        );

    }

    private Publisher<SignPasswordVerify.Result> verifySignPassword(EncryptPasswordTask.EncryptPasswordResult result) throws Exception {
        // Only the encrypted password from the encryption result is sent; other result fields are
        // not used here.
        return signRepository.execute(
                new SignPasswordVerify.Request(result.encryptedPassword)
        );
    }

    private void showVerifying(Subscription s) throws Exception {
        // The Subscription argument exists only to match doOnSubscribe's signature.
        showLoading(getString(R.string.verifing));
    }

    private void onSignSuccess(SignPasswordVerify.Result result) throws Exception {
        dismiss();
        // The host receives the validate token nested in the response, not the password.
        listener.onSigned(result.result.validateToken);
    }

    private void onSignError(Throwable t) throws Exception {
        // Clearing the grid lets the user enter the code again, since a full grid resubmits
        // immediately.
        sip.clear();
        listener.onSignFailed(t);
    }

}
