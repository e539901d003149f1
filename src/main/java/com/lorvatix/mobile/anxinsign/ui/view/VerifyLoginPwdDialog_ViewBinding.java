/*
 * Connects VerifyLoginPwdDialog to its layout. It looks up the password field and the Done button,
 * and gives Done, the forgot-password text and the dismiss button debounced click handlers that
 * call the matching dialog methods. The three clickable views are kept so unbind can detach their
 * handlers. unbind also nulls the two fields and may run only once.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.sipedit.SipEditText;

public class VerifyLoginPwdDialog_ViewBinding implements Unbinder {
  private VerifyLoginPwdDialog target;

  private View viewBtnDone;

  private View viewTextForgetPwd;

  private View viewBtnDismiss;

  public VerifyLoginPwdDialog_ViewBinding(final VerifyLoginPwdDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is missing from the layout or is not a SipEditText.
    target.sip = Utils.findRequiredViewAsType(source, R.id.input_login_pwd, "field 'sip'", SipEditText.class);
    // One lookup serves both the btnDone field and its click handler. The view is kept so unbind
    // can detach the handler.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onDoneClicked'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    viewBtnDone = view;
    // The debouncing listener ignores repeat clicks until it re-enables, so a quick double tap on
    // Done starts one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDoneClicked();
      }
    });
    // This view has only a click handler and no field; it is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.text_forget_pwd, "method 'onForgetPwdClicked'");
    viewTextForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgetPwdClicked();
      }
    });
    // It is required like the others, so a layout without it fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onDismissClicked'");
    viewBtnDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDismissClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyLoginPwdDialog target = this.target;
    // The dialog calls unbind once from onDestroyView; a second call on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sip = null;
    target.btnDone = null;

    // Detaching the handlers stops clicks on views that are still alive from reaching a dialog
    // whose fields are now null.
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
    viewTextForgetPwd.setOnClickListener(null);
    viewTextForgetPwd = null;
    viewBtnDismiss.setOnClickListener(null);
    viewBtnDismiss = null;
  }
}
