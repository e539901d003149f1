/*
 * Collects a new email address and a verification code, shows the current email masked and
 * read-only, and passes both requests to the hosting context. The host must implement
 * EmailChangeListener. onAttach stores it and onDetach clears it, and requestCheckCode and
 * submitEmailChange do nothing unless it is set and the fragment is added. The password is read
 * from the arguments in onCreate and sent unchanged with each submission. Edits in either input
 * re-check the Next button, and getSendCodeButton hands the get-code view to the CountdownFragment
 * base.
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

/**
 * 修改邮箱的件
 */
public class ChangeEmailFragment extends CountdownFragment {
    private static final String ARG_EMAIL = "ARG_EMAIL";
    private static final String ARG_PASSWORD = "ARG_PASSWORD";
    private Unbinder unbinder;
    @BindView(R.id.input_old_email)
    EditText inputOldEmail;
    @BindView(R.id.input_email)
    EditText inputEmail;
    @BindView(R.id.input_verification_code)
    EditText inputCheckCode;
    @BindView(R.id.getverification_code)
    TextView getCheckCodeTextView;
    @BindView(R.id.next)
    Button btnNextStep;

    /**
     * Read once in onCreate. It falls back to an empty string when the key is absent or maps to
     * null, so a missing argument never reaches the listener as null.
     */
    private String password;

    private EmailChangeListener listener;

    public interface EmailChangeListener {
        void onCheckCodeRequested2(String email);

        void onEmailChangeSubmitted(String password, String email, String verifyCode);
    }


    public static ChangeEmailFragment newInstance(String email, String pin) {
        ChangeEmailFragment fragment = new ChangeEmailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        args.putString(ARG_PASSWORD, pin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host context can receive callbacks, so any other context fails attachment at
        // once with a RuntimeException.
        if (context instanceof EmailChangeListener) {
            listener = (EmailChangeListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement RegisterFragment.Listener");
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
            password = getArguments().getString(ARG_PASSWORD, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showStatusRes(R.string.change_email);
        View viewGroup = inflater.inflate(R.layout.fragment_change_email,
                container, false);
        unbinder = ButterKnife.bind(this, viewGroup);
        getCheckCodeTextView.setClickable(true);
        getCheckCodeTextView.setText(R.string.get_verification_code);
        if (getArguments() != null) {
            String email = getArguments().getString(ARG_EMAIL);
            if (email != null) {
                // Only the masked form is shown, and the field is disabled so it is display-only.
                // With no email argument the field stays empty and editable.
                inputOldEmail.setText(StringUtils.mask(email));
                inputOldEmail.setEnabled(false);
            }
        }

        return viewGroup;
    }

    @Override
    protected TextView getSendCodeButton() {
        // Returns null after onDestroyView, because unbinding clears this field.
        return getCheckCodeTextView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field and removes the watchers and click listeners. A second
        // call throws IllegalStateException.
        unbinder.unbind();
    }

    @OnTextChanged({R.id.input_email, R.id.input_verification_code})
    public void onPhoneChanged() {
        updateNextButtonState();
    }

    private void updateNextButtonState() {
        if (inputEmail.length() > 0 && inputCheckCode.length() == 6) {
            btnNextStep.setEnabled(true);
        } else {
            btnNextStep.setEnabled(false);
        }
    }

    @OnClick(R.id.getverification_code)
    public void onGetCheckCodeClicked() {

        // An empty email shows the email_is_empty message through showProgress and returns before
        // the keyboard moves or any request is made.
        if (StringUtils.isEmpty(inputEmail.getText().toString())) {
            showProgress(R.string.email_is_empty);
            return;
        }
        // Moves the keyboard to the code field before the request is sent.
        DeviceUtils.showKeyboard(getActivity(), inputCheckCode);

        requestCheckCode(inputEmail.getText().toString());


    }

    @OnClick(R.id.next)
    public void onNextstepClicked() {
        // Passes the raw text without trimming. The enabled state set in updateNextButtonState is
        // the only check on the input.
        this.submitEmailChange(inputEmail.getText().toString(), inputCheckCode
                .getText().toString());
    }

    public void onCountdownFinished() {
        startCountdown();
    }


    /**
     * The request is silently dropped when detached or when isAdded() is false.
     */
    public void requestCheckCode(String email) {
        if (listener != null && isAdded()) {
            listener.onCheckCodeRequested2(email);
        }
    }

    public void submitEmailChange(String email, String code) {
        if (listener != null && isAdded()) {
            // Sends the password stored from the arguments first, then the new email and the code.
            listener.onEmailChangeSubmitted(password, email, code);
        }
    }

}
