/*
 * Attaches the login button's click listener to RegisterSuccessFragment.onLoginClicked and removes
 * it again in unbind. Only the button view is kept, because the fragment has no bound fields.
 */
package com.lorvatix.mobile.anxinsign.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class RegisterSuccessFragment_ViewBinding implements Unbinder {
  private RegisterSuccessFragment target;

  private View loginView;

  public RegisterSuccessFragment_ViewBinding(final RegisterSuccessFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onLoginClicked'");
    loginView = view;
    // Debounced, so rapid repeated taps produce a single onLoginClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    loginView.setOnClickListener(null);
    loginView = null;
  }
}
