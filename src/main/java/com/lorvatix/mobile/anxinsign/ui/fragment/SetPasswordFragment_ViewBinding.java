/*
 * Binds SetPasswordFragment's two SipEditText fields, its next button and its tip view, and routes
 * clicks on the button to onSetPasswordClicked. Only the button gets a listener, so only its view
 * is kept for unbind. unbind clears the fragment fields and removes that listener; a second call
 * throws.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.TipTextView;
import com.lorvatix.mobile.sipedit.SipEditText;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  private View nextView;

  public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.sipFirst = Utils.findRequiredViewAsType(source, R.id.setpwd_edittext_pwdfirst, "field 'sipFirst'", SipEditText.class);
    target.sipSecond = Utils.findRequiredViewAsType(source, R.id.setpwd_edittext_pwdsecond, "field 'sipSecond'", SipEditText.class);
    // The button is looked up once and serves both as the btnNextStep field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.setpwd_nextbtn, "field 'btnNextStep' and method 'onSetPasswordClicked'");
    target.btnNextStep = Utils.castView(view, R.id.setpwd_nextbtn, "field 'btnNextStep'", Button.class);
    nextView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap runs the submit
    // checks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPasswordClicked();
      }
    });
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tiptextview, "field 'tipTextView'", TipTextView.class);
  }

  @Override
  public void unbind() {
    SetPasswordFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sipFirst = null;
    target.sipSecond = null;
    target.btnNextStep = null;
    target.tipTextView = null;

    // Removing the listener stops the old button from calling into the fragment after its views
    // are gone.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
