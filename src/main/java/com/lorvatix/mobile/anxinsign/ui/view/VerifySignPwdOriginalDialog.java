/*
 * Dialog near the top of the screen where the user types a numeric password into a secure grid
 * input; the hosting context receives the finished input or a forgot-password request through
 * VerifyPwdListener. newInstance packs the hint text, whether the hint is styled as a title, and
 * whether the experience-certificate variant applies into arguments read in onCreateView. The
 * listener is taken in onAttach and cleared in onDetach, so each callback checks it for null.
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
import com.lorvatix.mobile.anxinsign.util.DensityUtils;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import io.reactivex.disposables.CompositeDisposable;
import com.lorvatix.mobile.anxinsign.util.SipEditConfig;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

public class VerifySignPwdOriginalDialog extends BaseFragment {

    private static final String ARG_HINT = "ARG_HINT";
    private static final String ARG_AS_LABEL = "ARG_AS_LABEL";
    private static final String ARG_FOR_EXPERIENCE = "ARG_FOR_EXPERIENCE";

    private CompositeDisposable disposables = new CompositeDisposable();
    private VerifyPwdListener listener;
    private Unbinder unbinder;

    @BindView(R.id.input_sign_pwd)
    GridSipEditText sip;
    @BindView(R.id.text_hint)
    TextView textHint;
    @BindView(R.id.text_forget_pwd)
    TextView textPwd;

    public static VerifySignPwdOriginalDialog newInstance(String hintText, boolean hintAsTitle,
                                                   boolean forExperienceCert) {
        VerifySignPwdOriginalDialog dialog = new VerifySignPwdOriginalDialog();
        Bundle b = new Bundle();
        b.putString(ARG_HINT, hintText);
        b.putBoolean(ARG_AS_LABEL, hintAsTitle);
        b.putBoolean(ARG_FOR_EXPERIENCE, forExperienceCert);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting context must implement VerifyPwdListener; otherwise attaching fails with
            // a ClassCastException naming the context.
            this.listener = (VerifyPwdListener) context;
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                // With TOP gravity the y value acts as a 40 dp offset from the top edge of the
                // screen.
                lp.y = DensityUtils.dpToPx(getContext(), 40);
                dialogWindow.setGravity(Gravity.TOP);
            }
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taps outside the window do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_verify_sign_pwd, container, false);
        // Fills sip, textHint and textPwd and wires the dismiss button; the Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        SipEditConfig.applyNumberGridStyle(sip);
        sip.setGridSipEditTextDelegator(new SipEditConfig.GridSipEditAdapter() {
            @Override
            public void onInputComplete(GridSipEditText editText) {
                if (listener == null) {
                    return;
                }
                listener.onPwdInputComplete(sip);
            }
        });
        if (getArguments() != null) {
            String hintText = getArguments().getString(ARG_HINT);
            boolean hintAsTitle = getArguments().getBoolean(ARG_AS_LABEL);
            // An empty or missing hint keeps the layout's own text and color; the title color is
            // applied only together with a hint.
            if (!StringUtils.isEmpty(hintText)) {
                textHint.setText(hintText);
                if (hintAsTitle) {
                    textHint.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_text));
                }
            }
            // The experience variant replaces the forgot-password text with the
            // input_any_six_number string and gets no click handler. Without arguments neither
            // branch runs, so the link also stays without a handler.
            if (getArguments().getBoolean(ARG_FOR_EXPERIENCE)) {
                textPwd.setText(R.string.input_any_six_number);
            } else {
                textPwd.setOnClickListener(this::onForgetPwdClicked);
            }
        }
        return v;
    }

    private void onForgetPwdClicked(View view) {
        if (listener == null) {
            return;
        }
        // Dismisses and hides the secure keyboard before notifying, so the listener runs with the
        // dialog already closing.
        dismiss();
        sip.hideSecurityKeyBoard();
        listener.onForgetPwd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the keyboard reappears after the app returns to the foreground.
        DeviceUtils.showKeyboard(getContext(), sip);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder throws if unbind runs twice, so this relies on onDestroyView running once
        // per created view.
        unbinder.unbind();
        disposables.clear();
    }

    @OnClick(R.id.btn_dismiss)
    public void onDismissClicked() {
        // The secure keyboard is hidden first, while sip is still bound.
        sip.hideSecurityKeyBoard();
        dismiss();
    }

    public interface VerifyPwdListener {
        void onPwdInputComplete(GridSipEditText editText);

        void onForgetPwd();
    }
}
