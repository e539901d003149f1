/*
 * Binds SetFingerprintFragment's two switches and agreement text, and routes taps on the login and
 * sign rows to the fragment's click handlers. The switches and text only get field assignments.
 * The two rows get debouncing click listeners, and their views are kept so unbind can remove those
 * listeners after clearing the fragment fields. unbind can run once; a second call throws.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class SetFingerprintFragment_ViewBinding implements Unbinder {
  private SetFingerprintFragment target;

  private View loginLayoutView;
  private View signLayoutView;

  public SetFingerprintFragment_ViewBinding(final SetFingerprintFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. It throws with the quoted description if
    // the id is missing or the view has the wrong type.
    target.switchFingerprintLogin = Utils.findRequiredViewAsType(source, R.id.switch_fingerprint_login, "field 'switchFingerprintLogin'", SwitchCompat.class);
    target.switchFingerprintSign = Utils.findRequiredViewAsType(source, R.id.switch_fingerprint_sign, "field 'switchFingerprintSign'", SwitchCompat.class);
    target.textArgeement = Utils.findRequiredViewAsType(source, R.id.fingerprint_agreement, "field 'textArgeement'", TextView.class);
    // The row layouts are not stored on the fragment; this class holds the only references, which
    // unbind needs.
    view = Utils.findRequiredView(source, R.id.layout_fingerprint_login, "method 'onFingerprintLoginClicked'");
    loginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFingerprintLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fingerprint_sign, "method 'onFingerprintSignClicked'");
    signLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFingerprintSignClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetFingerprintFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchFingerprintLogin = null;
    target.switchFingerprintSign = null;
    target.textArgeement = null;

    // Removing the row listeners stops the old views from calling into the fragment after its
    // views are released.
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;
    signLayoutView.setOnClickListener(null);
    signLayoutView = null;
  }
}
