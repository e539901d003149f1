/*
 * Wires the login fragment's views to its fields and handlers in the constructor, then undoes that
 * in unbind. The constructor looks up each required view in the source hierarchy and casts it into
 * the matching target field. It attaches a text watcher, click listener or checked-change listener
 * that forwards to a target method. Views that carry a listener are also kept in this object's own
 * fields so unbind can detach exactly those listeners. unbind may be called once, after which the
 * fragment's view fields are null and no listener points back to it.
 */
package com.lorvatix.mobile.anxinsign.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.TextSwitch;
import com.lorvatix.mobile.sipedit.SipEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bound views; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private LoginFragment target;

  /**
   * Views kept only so unbind can remove the listener attached to each; each pairs with the
   * watcher or listener added in the constructor.
   */
  private View accountView;
  /**
   * Watcher instance kept so removeTextChangedListener can remove the same object that was added.
   */
  private TextWatcher accountWatcher;
  private View verificationCodeView;
  private TextWatcher verificationCodeWatcher;
  private View loginButtonView;
  private View switchLoginTypeView;
  private View registerHintView;
  private View forgetPwdView;
  private View getVerificationCodeView;
  private View verificationCodeLoginView;
  private View passwordLoginView;
  private View setIpView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is absent from
    // the layout, so a layout missing any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.login_input_account, "field 'accountEditText' and method 'onPhoneNumberChanged'");
    target.accountEditText = Utils.castView(view, R.id.login_input_account, "field 'accountEditText'", EditText.class);
    accountView = view;
    // Only onTextChanged forwards to the fragment; the before and after callbacks are empty.
    accountWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneNumberChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(accountWatcher);
    // The password input is bound as a SipEditText with no listener, so unbind only has to null
    // the field.
    target.pwdEditText = Utils.findRequiredViewAsType(source, R.id.login_input_passward, "field 'pwdEditText'", SipEditText.class);
    // The verification code field also triggers onPhoneNumberChanged, so edits in either the
    // account input or the code input run the same fragment method.
    view = Utils.findRequiredView(source, R.id.login_input_verification_code, "field 'verificationCodeEditText' and method 'onPhoneNumberChanged'");
    target.verificationCodeEditText = Utils.castView(view, R.id.login_input_verification_code, "field 'verificationCodeEditText'", EditText.class);
    verificationCodeView = view;
    verificationCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneNumberChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(verificationCodeWatcher);
    view = Utils.findRequiredView(source, R.id.login_loginbtn, "field 'loginButton' and method 'onLoginClicked'");
    target.loginButton = Utils.castView(view, R.id.login_loginbtn, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs on the main
    // thread, so a quick double tap calls onLoginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_login_type, "field 'switchLoginType' and method 'onCheckChanged'");
    target.switchLoginType = Utils.castView(view, R.id.switch_login_type, "field 'switchLoginType'", TextSwitch.class);
    switchLoginTypeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_textview_register, "field 'textRegisterHint' and method 'onRegisterClicked'");
    target.textRegisterHint = Utils.castView(view, R.id.login_textview_register, "field 'textRegisterHint'", TextView.class);
    registerHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    // Labels are bound as plain fields with no handlers, so they need no listener cleanup in
    // unbind.
    target.textEnterpriseLabel = Utils.findRequiredViewAsType(source, R.id.text_enterprise_label, "field 'textEnterpriseLabel'", TextView.class);
    target.textPasswordLabel = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'textPasswordLabel'", TextView.class);
    target.textVerificationCodeLabel = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'textVerificationCodeLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_textview_forgetpwd, "field 'textForgetPassword' and method 'onForgetPwdClicked'");
    target.textForgetPassword = Utils.castView(view, R.id.login_textview_forgetpwd, "field 'textForgetPassword'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_get_verification_code, "field 'textGetVerificationCode' and method 'onGetVerificationCodeClicked'");
    target.textGetVerificationCode = Utils.castView(view, R.id.textview_get_verification_code, "field 'textGetVerificationCode'", TextView.class);
    getVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVerificationCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_verification_code_login, "field 'textVerificationCodeLogin' and method 'onVerificationCodeLoginClicked'");
    target.textVerificationCodeLogin = Utils.castView(view, R.id.textview_verification_code_login, "field 'textVerificationCodeLogin'", TextView.class);
    verificationCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerificationCodeLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_password_login, "field 'textPasswordLogin' and method 'onPasswordLoginClicked'");
    target.textPasswordLogin = Utils.castView(view, R.id.textview_password_login, "field 'textPasswordLogin'", TextView.class);
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_textview_setip, "field 'textSetIp' and method 'onSetIPClicked'");
    target.textSetIp = Utils.castView(view, R.id.login_textview_setip, "field 'textSetIp'", TextView.class);
    setIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetIPClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable while this.target is nulled first, which makes a
    // second unbind throw instead of touching released views.
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference the constructor set on the fragment, so the fragment does not
    // keep the destroyed view hierarchy alive.
    target.accountEditText = null;
    target.pwdEditText = null;
    target.verificationCodeEditText = null;
    target.loginButton = null;
    target.switchLoginType = null;
    target.textRegisterHint = null;
    target.textEnterpriseLabel = null;
    target.textPasswordLabel = null;
    target.textVerificationCodeLabel = null;
    target.textForgetPassword = null;
    target.textGetVerificationCode = null;
    target.textVerificationCodeLogin = null;
    target.textPasswordLogin = null;
    target.textSetIp = null;

    ((TextView) accountView).removeTextChangedListener(accountWatcher);
    accountWatcher = null;
    accountView = null;
    ((TextView) verificationCodeView).removeTextChangedListener(verificationCodeWatcher);
    verificationCodeWatcher = null;
    verificationCodeView = null;
    // Clearing each click listener drops the anonymous class that holds a reference to the
    // fragment.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    ((CompoundButton) switchLoginTypeView).setOnCheckedChangeListener(null);
    switchLoginTypeView = null;
    registerHintView.setOnClickListener(null);
    registerHintView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    getVerificationCodeView.setOnClickListener(null);
    getVerificationCodeView = null;
    verificationCodeLoginView.setOnClickListener(null);
    verificationCodeLoginView = null;
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
    setIpView.setOnClickListener(null);
    setIpView = null;
  }
}
