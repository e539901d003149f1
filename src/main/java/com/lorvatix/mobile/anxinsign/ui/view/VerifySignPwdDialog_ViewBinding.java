/*
 * Connects VerifySignPwdDialog to its layout. It looks up the grid input and the hint text, and
 * gives the forgot-password text and the dismiss button debounced click handlers that call the
 * dialog's methods. There is no Done button to bind. unbind nulls both fields, detaches both
 * handlers and may run only once.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

public class VerifySignPwdDialog_ViewBinding implements Unbinder {
  private VerifySignPwdDialog target;

  private View viewTextForgetPwd;

  private View viewBtnDismiss;

  public VerifySignPwdDialog_ViewBinding(final VerifySignPwdDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so both fields
    // are non-null after construction.
    target.sip = Utils.findRequiredViewAsType(source, R.id.input_sign_pwd, "field 'sip'", GridSipEditText.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_forget_pwd, "method 'onForgetPwdClicked'");
    viewTextForgetPwd = view;
    // Debouncing ignores a second tap until it re-enables, so the forgot-password flow cannot be
    // started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgetPwdClicked();
      }
    });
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
    VerifySignPwdDialog target = this.target;
    // The dialog unbinds once in onDestroyView; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sip = null;
    target.textHint = null;

    // Removing the handlers keeps a view that outlives the binding from calling into the dialog.
    viewTextForgetPwd.setOnClickListener(null);
    viewTextForgetPwd = null;
    viewBtnDismiss.setOnClickListener(null);
    viewBtnDismiss = null;
  }
}
