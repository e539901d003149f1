/*
 * Binds the two clickable views of the failure layout to AuthenticateFailureFragment's click
 * handlers. It keeps the views so that unbind can detach the listeners, and unbind may run only
 * once.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class AuthenticateFailureFragment_ViewBinding implements Unbinder {
  private AuthenticateFailureFragment target;

  private View reAuthenticateView;

  private View switchView;

  public AuthenticateFailureFragment_ViewBinding(final AuthenticateFailureFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks this view; only a method is bound, so no fragment
    // field is set.
    view = Utils.findRequiredView(source, R.id.btn_reauthenticate, "method 'onReAuthenticateClicked'");
    reAuthenticateView = view;
    // Debounced, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReAuthenticateClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_switchTobankcard, "method 'onSwitchClicked'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    reAuthenticateView.setOnClickListener(null);
    reAuthenticateView = null;

    switchView.setOnClickListener(null);
    switchView = null;
  }
}
