/*
 * Collects an email address and a six-character verification code, then passes them to the hosting
 * context together with a password received through arguments; the host must implement
 * EmailListener. newInstance stores the password in arguments, onCreate reads it back, and
 * onCreateView binds the views through ButterKnife. Text changes in either field re-evaluate
 * whether the next button is enabled. Tapping the code link asks the host to send a code to the
 * typed address, and tapping next submits the password, email and code. Both host calls are
 * skipped when the listener is null or the fragment is not added.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

public class SetEmailFragment extends CountdownFragment {

    /**
     * Bundle key under which newInstance stores the password and onCreate reads it back.
     */
    private static final String ARG_PASSWORD = "ARG_PASSWORD";

    @BindView(R.id.input_email)
    EditText inputEmail;
    @BindView(R.id.input_verification_code)
    EditText inputCheckCode;
    @BindView(R.id.getverification_code)
    TextView getCheckCodeTextView;
    @BindView(R.id.next)
    Button btnNextStep;

    private EmailListener listener;
    /**
     * Stays null when the fragment has no arguments; with arguments but no stored password, it
     * becomes the empty string through the getString default.
     */
    private String password;

    private Unbinder unbinder;

    public static SetEmailFragment newInstance(String pwd) {
        SetEmailFragment fragment = new SetEmailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PASSWORD, pwd);
        fragment.setArguments(args);
        return fragment;
    }

    public SetEmailFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement EmailListener fails here, at attach time,
        // rather than later on the first callback.
        if (context instanceof EmailListener) {
            listener = (EmailListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement RegisterFragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.password = getArguments().getString(ARG_PASSWORD, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showStatusRes(R.string.set_email);
        View view = inflater.inflate(R.layout.fragment_set_email, container, false);
        // The Unbinder kept here is released in onDestroyView, which clears the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        getCheckCodeTextView.setClickable(true);
        getCheckCodeTextView.setText(R.string.get_verification_code);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Bound to both fields, so editing either the email or the code re-checks the button.
     */
    @OnTextChanged({R.id.input_email, R.id.input_verification_code})
    public void onPhoneChanged() {
        updateNextButton();
    }

    private void updateNextButton() {
        // The code must be exactly six characters: with any non-empty email, "12345" leaves the
        // button disabled, "123456" enables it, and "1234567" disables it again. The email format
        // is not checked here.
        if (inputEmail.length() > 0 && inputCheckCode.length() == 6) {
            btnNextStep.setEnabled(true);
        } else {
            btnNextStep.setEnabled(false);
        }
    }

    @OnClick(R.id.getverification_code)
    public void onGetCheckCodeClicked() {
        // An empty address shows the email_is_empty message through showProgress and sends no
        // request.
        if (StringUtils.isEmpty(inputEmail.getText().toString())) {
            showProgress(R.string.email_is_empty);
        } else {
            // Focus moves to the code field with the keyboard shown before the host is asked to
            // send the code.
            DeviceUtils.showKeyboard(getActivity(), inputCheckCode);
            requestVerificationCode(inputEmail.getText().toString());
        }
    }

    @OnClick(R.id.next)
    public void onNextstepClicked() {
        submitEmail(inputEmail.getText().toString(), inputCheckCode.getText().toString());
    }

    public void onCountdownFinished() {
        startCountdown();
    }

    @Override
    protected TextView getSendCodeButton() {
        // Hands the code link to the countdown base class, which uses it as the send-code control.
        return getCheckCodeTextView;
    }

    public void requestVerificationCode(String phone) {
        // Skipped silently when detached or not added, so a tap that arrives after the fragment
        // leaves reaches no host. The caller passes the email text as this parameter.
        if (listener != null && isAdded()) {
            listener.onVerificationCodeRequested(phone);
        }
    }

    public void submitEmail(String email, String checkCode) {
        if (listener != null && isAdded()) {
            // The password comes from arguments, not from any field on this screen.
            listener.onEmailSubmitted(password, email, checkCode);
        }
    }

    public interface EmailListener {
        void onEmailSubmitted(String password, String email, String checkCode);
        void onVerificationCodeRequested(String phone);
    }
}
