/*
 * Shows the login form and lets the user switch between password login and verification-code
 * login. Every user action is reported to the hosting activity through LoginListener. onAttach
 * stores the host and onDetach clears it, and each forwarding handler checks both the listener and
 * isAdded. Views are bound with ButterKnife in onCreateView and released in onDestroyView.
 * updateLoginButton recomputes the button's enabled state whenever the password, account or code
 * changes, or the mode is switched. The send-code control is handed to CountdownFragment through
 * getSendCodeButton.
 */
package com.lorvatix.mobile.anxinsign.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.FeatureFlags;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.fragment.CountdownFragment;
import com.lorvatix.mobile.anxinsign.ui.view.TextSwitch;
import com.lorvatix.mobile.anxinsign.util.SipEditConfig;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.sipedit.SipEditText;

/**
 * 登录页面
 */
public class LoginFragment extends CountdownFragment {

  @BindView(R.id.switch_login_type)
  TextSwitch switchLoginType;
  @BindView(R.id.text_enterprise_label)
  TextView textEnterpriseLabel;
  @BindView(R.id.login_textview_setip)
  TextView textSetIp;
  @BindView(R.id.login_loginbtn)
  Button loginButton;

  @BindView(R.id.tv_password)
  TextView textPasswordLabel;
  @BindView(R.id.login_input_passward)
  SipEditText pwdEditText;
  @BindView(R.id.textview_verification_code_login)
  TextView textVerificationCodeLogin;

  @BindView(R.id.tv_verification_code)
  TextView textVerificationCodeLabel;
  @BindView(R.id.login_input_verification_code)
  EditText verificationCodeEditText;
  @BindView(R.id.textview_get_verification_code)
  TextView textGetVerificationCode;
  @BindView(R.id.textview_password_login)
  TextView textPasswordLogin;

  @BindView(R.id.login_textview_forgetpwd)
  TextView textForgetPassword;

  @BindView(R.id.login_input_account)
  EditText accountEditText;
  @BindView(R.id.login_textview_register)
  TextView textRegisterHint;

  /**
   * Released in onDestroyView so the view fields stop pointing at the destroyed layout.
   */
  private Unbinder unbinder;
  private LoginListener listener;

  public static LoginFragment newInstance() {
    return new LoginFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // Rethrown with the host's description, so a host that does not implement LoginListener
      // fails at attach time with a readable message.
      listener = (LoginListener) context;
    } catch (ClassCastException e) {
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
    showStatusRes(R.string.login);
    View view = inflater.inflate(R.layout.fragment_login, container, false);
    unbinder = ButterKnife.bind(this, view);
    // 赋值用户保存的登录名
    accountEditText.setText(accountStore.getCurrentSealId());
    // Moves the cursor to the end of the pre-filled account: with 11 characters it sits at
    // position 11, so typing appends.
    accountEditText.setSelection(accountEditText.getText().length());
    SipEditConfig.applyPasswordStyle(pwdEditText);
    // The button starts disabled, and only updateLoginButton enables it once the input passes its
    // checks.
    loginButton.setEnabled(false);

    // The secure password field reports changes through this delegate instead of a text watcher,
    // so each keystroke re-checks the button.
    pwdEditText.setSipDelegator(new SipEditConfig.SipEditAdapter() {
      // 密码输入监听
      @Override
      public void onTextChangeListener(int i, int i1) {
        updateLoginButton();
      }
    });
    // The server-address entry is made visible only when this flag is true. Otherwise the layout's
    // own visibility applies.
    if (FeatureFlags.FLAG_DISABLED) {
      textSetIp.setVisibility(View.VISIBLE);
    }
    return view;
  }

  private void updateLoginButton() {
    // Returns early when the bound fields are null, which is the case after unbind.
    if (pwdEditText == null || accountEditText == null) {
      return;
    }
    // The visible input decides the mode. Password mode needs a non-empty password, code mode
    // exactly 6 code characters, and both need getAccountType not to return -1. A 5-digit code
    // keeps the button disabled.
    if (pwdEditText.getVisibility() == View.VISIBLE) {
      loginButton.setEnabled(pwdEditText.getText().length() > 0
          && StringUtils.getAccountType(accountEditText.getText().toString()) != -1);
    } else {
      // length() counts characters, so any six characters enable the button, not only six digits.
      loginButton.setEnabled(verificationCodeEditText.length() == 6
          && StringUtils.getAccountType(accountEditText.getText().toString()) != -1);
    }
  }

  @Override
  protected TextView getSendCodeButton() {
    return textGetVerificationCode;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Hides the secure keyboard so it is not left open while the fragment is paused.
    pwdEditText.hideSecurityKeyBoard();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  public void restartCountdown() {
    // The host calls this after a code request succeeds, which restarts the countdown.
    startCountdown();
  }

  @OnClick(R.id.textview_get_verification_code)
  public void onGetVerificationCodeClicked() {
    if (listener != null && isAdded()) {
      // Sends the account field's current text, even when it is empty, with the type string "9".
      listener.requestVerificationCode(accountEditText.getText().toString(), "9");
    }
  }

  @OnClick(R.id.textview_verification_code_login)
  public void onVerificationCodeLoginClicked() {
    // Replaces the password controls with the code controls. updateLoginButton must stay after the
    // swaps, because it reads the new visibility.
    textPasswordLabel.setVisibility(View.GONE);
    pwdEditText.setVisibility(View.GONE);
    textForgetPassword.setVisibility(View.GONE);
    textVerificationCodeLogin.setVisibility(View.GONE);

    textVerificationCodeLabel.setVisibility(View.VISIBLE);
    verificationCodeEditText.setVisibility(View.VISIBLE);
    textGetVerificationCode.setVisibility(View.VISIBLE);
    textPasswordLogin.setVisibility(View.VISIBLE);
    updateLoginButton();
  }

  @OnClick(R.id.textview_password_login)
  public void onPasswordLoginClicked() {
    textVerificationCodeLabel.setVisibility(View.GONE);
    verificationCodeEditText.setVisibility(View.GONE);
    textGetVerificationCode.setVisibility(View.GONE);
    textPasswordLogin.setVisibility(View.GONE);

    textPasswordLabel.setVisibility(View.VISIBLE);
    pwdEditText.setVisibility(View.VISIBLE);
    textForgetPassword.setVisibility(View.VISIBLE);
    textVerificationCodeLogin.setVisibility(View.VISIBLE);
    updateLoginButton();
  }

  @OnCheckedChanged(R.id.switch_login_type)
  public void onCheckChanged(boolean loginType) {
    // 登录方式选择
    accountStore.setPhone(loginType ? "2" : "1");
    // Checked shows the enterprise label and hides the register hint, and unchecked does the
    // opposite. The same switch state later picks "2" or "1" as the type string at login.
    if (loginType) {
      textRegisterHint.setVisibility(View.GONE);
      textEnterpriseLabel.setVisibility(View.VISIBLE);
    } else {
      textRegisterHint.setVisibility(View.VISIBLE);
      textEnterpriseLabel.setVisibility(View.GONE);
    }
  }

  @OnTextChanged({R.id.login_input_account, R.id.login_input_verification_code})
  public void onPhoneNumberChanged() {
    // Fires for both the account field and the code field. Editing either one clears the password,
    // so in password mode the button becomes disabled again.
    pwdEditText.clear();
    updateLoginButton();
  }

  @OnClick(R.id.login_textview_forgetpwd)
  public void onForgetPwdClicked() {
    if (listener != null && isAdded()) {
      listener.onForgetPasswordClicked();
    }
  }

  @OnClick(R.id.login_textview_setip)
  public void onSetIPClicked() {
    if (listener != null && isAdded()) {
      listener.onSetIpClicked();
    }
  }

  @OnClick(R.id.login_textview_register)
  public void onRegisterClicked() {
    if (listener != null && isAdded()) {
      listener.onRegisterClicked2();
    }
  }

  @OnClick(R.id.login_loginbtn)
  public void onLoginClicked() {
    try {
      // The regex check runs only in password mode. A password that fails it is cleared, and
      // nothing is sent.
      if (pwdEditText.getVisibility() == View.VISIBLE && !pwdEditText.isInputMatchedRegex()) {
        // 密码不符合规则
        Toast.makeText(getContext(), R.string.match_regex_fail, Toast.LENGTH_SHORT).show();
        // 由于密码规则不正确, 清空密码框
        pwdEditText.clear();
        return;
      }
      // Nothing is sent when isAdded() returns false.
      if (listener != null && isAdded()) {
        // The password field's visibility decides the mode, the same test updateLoginButton uses.
        // In password mode the secure field itself is passed, not its text.
        if (pwdEditText.getVisibility() == View.VISIBLE) {
          listener.login(switchLoginType.isChecked() ? "2" : "1",
              accountEditText.getText().toString(), pwdEditText);
        } else {
          listener.loginWithVerificationCode(switchLoginType.isChecked()
                  ? "2" : "1",
              accountEditText.getText().toString(), verificationCodeEditText.getText().toString());
        }
      }
    } catch (CodeException e) {
      // A failure from the secure field is only logged, with its code in hex: code 255 logs as
      // "Sip error: ff". No login call is made.
      String message = "Sip error: " + Integer.toHexString(e.getCode());
      Logger.error(LoginFragment.class, message);
    }
  }

  /**
   * Implemented by the host activity. Each method matches one user action in this fragment.
   */
  public interface LoginListener {
    /**
     * The call site passes the type string, the account and the password field in that order,
     * whatever these parameter names say.
     */
    void login(String verificationCode, String cipherType, SipEditText pin);

    void loginWithVerificationCode(String type, String account, String verificationCode);

    void requestVerificationCode(String phone, String smsType);

    void onForgetPasswordClicked();

    void onRegisterClicked2();

    void onSetIpClicked();
  }
}
