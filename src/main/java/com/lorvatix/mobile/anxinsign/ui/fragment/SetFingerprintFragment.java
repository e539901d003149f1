/*
 * Shows two fingerprint switches, one for login and one for signing, plus an agreement text with a
 * tappable section. It reports the user's choices to the host, which must implement
 * FingerprintListener. onCreateView binds the views, loads both switches from accountStore, and
 * makes characters 18 to 28 of the agreement text clickable. Tapping a row reads that switch's
 * current checked state and reports it as an enable or disable callback. Each callback is skipped
 * when the listener is null or the fragment is not added.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;

public class SetFingerprintFragment extends AppFragment {

    @BindView(R.id.switch_fingerprint_login)
    SwitchCompat switchFingerprintLogin;
    @BindView(R.id.switch_fingerprint_sign)
    SwitchCompat switchFingerprintSign;
    @BindView(R.id.fingerprint_agreement)
    TextView textArgeement;

    private FingerprintListener listener;

    private Unbinder unbinder;

    public static SetFingerprintFragment newInstance() {
        SetFingerprintFragment fragment = new SetFingerprintFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public SetFingerprintFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without FingerprintListener fails at attach with a ClassCastException whose
        // message names the context.
        try {
            listener = (FingerprintListener) context;
        } catch(ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showStatusRes(R.string.set_finger);

        View view = inflater.inflate(R.layout.fragment_set_fingerprint, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The switches are reloaded from accountStore every time the view is created, so
        // they show the stored settings.
        setLoginSwitch(accountStore.isVerified());
        setSignSwitch(accountStore.isLocked());
        // LinkMovementMethod is what delivers taps on the text to the ClickableSpan; without it
        // the span is drawn but does nothing.
        textArgeement.setMovementMethod(LinkMovementMethod.getInstance());
        // Copies the displayed text as a plain String, so any spans already on it are dropped
        // before the new one is added.
        SpannableStringBuilder builder = new SpannableStringBuilder(textArgeement.getText().toString());
        // Covers indices 18 through 28 (the end index is exclusive), so the agreement string needs
        // at least 29 characters or setSpan throws. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge outside the span.
        builder.setSpan(new AgreementClickableSpan(), 18, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textArgeement.setText(builder);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean backEnabled) {
        super.onHiddenChanged(backEnabled);

        if(!backEnabled) {
            showStatusRes(R.string.set_finger);
        }
    }

    @OnClick(R.id.layout_fingerprint_login)
    public void onFingerprintLoginClicked() {
        if(listener != null && isAdded()) {
            // The checked state read here picks the callback: checked sends onLoginEnabled,
            // unchecked sends onLoginDisabled.
            if(switchFingerprintLogin.isChecked()) {
                listener.onLoginEnabled();
            } else {
                listener.onLoginDisabled();
            }
        }
    }

    @OnClick(R.id.layout_fingerprint_sign)
    public void onFingerprintSignClicked() {
        if(listener != null && isAdded()) {
            // Same rule for signing: checked maps to onSignEnabled, unchecked to onSignDisabled.
            if(switchFingerprintSign.isChecked()) {
                listener.onSignEnabled();
            } else {
                listener.onSignDisabled();
            }
        }
    }

    /**
     * Lets the host push a state back onto the switch. This needs a live view, because the binding
     * fields are null between onDestroyView and the next onCreateView.
     */
    public void setLoginSwitch(boolean b) {
        switchFingerprintLogin.setChecked(b);
    }

    public void setSignSwitch(boolean b) {
        switchFingerprintSign.setChecked(b);
    }

    /**
     * A non-static inner class, so onClick can reach the fragment's listener and isAdded.
     */
    private class AgreementClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (null != listener && isAdded()) {
                listener.onAgreementClicked();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set; because super.updateDrawState is not called, ClickableSpan's
            // default underline and link color are not applied.
            ds.setColor(ContextCompat.getColor(getContext(),
                    R.color.color_button_normal));
        }
    }

    public interface FingerprintListener {
        void onLoginEnabled();
        void onLoginDisabled();
        void onSignEnabled();
        void onSignDisabled();
        void onAgreementClicked();
    }

}
