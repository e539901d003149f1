/*
 * Binder for VerifySignPwdOriginalDialog: the constructor looks up the three views the dialog
 * annotates and hooks its dismiss button to onDismissClicked, and unbind clears those fields and
 * the click listener.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

public class VerifySignPwdOriginalDialog_ViewBinding implements Unbinder {
  private VerifySignPwdOriginalDialog target;

  private View dismissView;

  public VerifySignPwdOriginalDialog_ViewBinding(VerifySignPwdOriginalDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type; the string
    // names the field in that message.
    target.sip = Utils.findRequiredViewAsType(source, R.id.input_sign_pwd, "field 'sip'", GridSipEditText.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.textPwd = Utils.findRequiredViewAsType(source, R.id.text_forget_pwd, "field 'textPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onDismissClicked'");
    dismissView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst calls onDismissClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDismissClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VerifySignPwdOriginalDialog target = this.target;
    // target doubles as a bound flag: the first unbind nulls it and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sip = null;
    target.textHint = null;
    target.textPwd = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
