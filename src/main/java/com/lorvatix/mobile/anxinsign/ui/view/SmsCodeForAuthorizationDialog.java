/*
 * Asks for an authorization code sent to a phone number or email, entered on a secure grid
 * keyboard. newInstance stores the platform id and account in the arguments, and onCreate reads
 * them back. onCreateView picks the keyboard type, shows the masked account, starts the countdown
 * and attaches the keyboard delegator. The host activity must implement OnSmsCodeActionListener:
 * onAttach captures it, it receives resend requests and the finished code with the platform id,
 * and onDetach clears it.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.os.Bundle;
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
import com.lorvatix.mobile.anxinsign.util.SipEditConfig;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;
import com.lorvatix.mobile.sipedit.grid.GridSipEditTextDelegator;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;

/**
 * 授权短信验证码对话框
 */
public class SmsCodeForAuthorizationDialog extends ResendCodeDialog {

    /** 平台编号 */
    private static final String ARG_PLATFORM_ID = "ARG_PLATFORM_ID";

    /* 接收验证码账号, 可以是手机号或邮箱 */
    private static final String ARG_RECEIVING_ACCOUNT = "ARG_RECEIVING_ACCOUNT";

    /* 验证码文本框*/
    @BindView(R.id.input_sms_code)
    GridSipEditText smsCodeEditText;

    /* 获取验证码按钮*/
    @BindView(R.id.text_get_sms_code)
    TextView getSmsCodeTextView;

    @BindView(R.id.tv_sms_code_hint)
    TextView smsCodeHintTextView;


   /**
     * 点击获取短信动作监听器
     */
    private OnSmsCodeActionListener listener;

    private Unbinder binder;

    private String platformId;

    private String receivingAccount;

    /** 附加时获取宿主的监听器 */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails at attach time, not at its first
            // callback.
            listener = (OnSmsCodeActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Listener");
        }
    }

    /** 分离时清除监听器 */
    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is cleared, onGetSmsCodeClicked skips requests after the fragment detaches.
        listener = null;
    }

    public static SmsCodeForAuthorizationDialog newInstance(String platformId, String receivingAccount) {
        SmsCodeForAuthorizationDialog fragment = new SmsCodeForAuthorizationDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PLATFORM_ID, platformId);
        args.putString(ARG_RECEIVING_ACCOUNT, receivingAccount);
        fragment.setArguments(args);
        return fragment;
    }

    /** 创建时读取参数 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null.
        if (getArguments() != null) {
            platformId = getArguments().getString(ARG_PLATFORM_ID);
            receivingAccount = getArguments().getString(ARG_RECEIVING_ACCOUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
         * 去除标题栏代码
         */
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_sms_for_authorization_dialog, container, true);

        binder = ButterKnife.bind(this, view);

        // An account containing "@" is treated as an email and gets the letter keyboard. Anything
        // else, such as a phone number, gets the number keyboard.
        if (receivingAccount.contains("@")) {
            SipEditConfig.applyGridStyle(smsCodeEditText, SIPKeyboardType.QWERT_KEYBOARD);
        } else {
            SipEditConfig.applyGridStyle(smsCodeEditText, SIPKeyboardType.NUMBER_KEYBOARD);
        }
        // keyboardDelegator is a field initialised along with the instance, so it is already set
        // by the time the view is created.
        smsCodeEditText.setGridSipEditTextDelegator(keyboardDelegator);

        // The hint shows the account through StringUtils.mask rather than in full.
        smsCodeHintTextView.setText(getString(R.string.sms_code_sent, StringUtils.mask(receivingAccount)));
        startCountdown();
        // Back presses and outside taps cannot close the dialog, which leaves the dismiss button
        // bound to onDismissClicked.
        setCancelable(false);
        return view;
    }

    /** 销毁视图时解除绑定 */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    /**
     * Lifts the dialog above the secure keyboard and forwards the finished code.
     */
    private final GridSipEditTextDelegator keyboardDelegator = new SipEditConfig.GridSipEditAdapter() {
        @Override
        public void beforeKeyboardShow(GridSipEditText editText, int currentKeyboardHeight) {
            super.beforeKeyboardShow(editText, currentKeyboardHeight);
            Window window = SmsCodeForAuthorizationDialog.this.getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // With bottom gravity, params.y is the offset from the bottom edge. Setting it to the
            // keyboard height, e.g. 600 px, places the dialog just above the keyboard.
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.y = currentKeyboardHeight;
            window.setAttributes(params);
        }

        @Override
        public void onInputComplete(GridSipEditText editText) {
            // The keyboard is hidden before the code and platform id are passed to the host.
            smsCodeEditText.hideSecurityKeyBoard();
            listener.onSmsCodeInputComplete(smsCodeEditText
                    .getText()
                    .toString(), platformId);
        }
    };

    /**
     * Hands the get-code text view to the base class as the button it manages for resending.
     */
    @Override
    protected TextView getResendButton() {
        return getSmsCodeTextView;
    }

    @OnClick(R.id.text_get_sms_code)
    public void onGetSmsCodeClicked() {
        // The request is forwarded only while a listener is attached and isAdded() is true.
        if (listener != null && isAdded()) {
            listener.onGetSmsCodeRequested();
        }
    }

    @OnClick(R.id.button_dismiss)
    public void onDismissClicked() {
        dismiss();
    }


    /**
     * 短信验证码动作监听器
     */
    public interface OnSmsCodeActionListener {
        /**
         * 请求获取短信验证码回调
         */
        void onGetSmsCodeRequested();

        /**
         * 短信验证码输入完成回调
         *
         * @param smsCode    验证码
         * @param platformId 平台编号
         */
        void onSmsCodeInputComplete(String smsCode, String platformId);
    }
}
