/*
 * Binds the finish and check-certificate views of the success layout to
 * AuthenticateSuccessFragment's click handlers. It keeps the views so that unbind can detach them,
 * and a second unbind throws.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class AuthenticateSuccessFragment_ViewBinding implements Unbinder {
  private AuthenticateSuccessFragment target;

  private View finishView;

  private View checkCertView;

  public AuthenticateSuccessFragment_ViewBinding(final AuthenticateSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks this view; only the click is bound, so no fragment
    // field is set.
    view = Utils.findRequiredView(source, R.id.signsuccess_finish, "method 'onFinishClicked'");
    finishView = view;
    // Debounced, so a fast double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.signsuccess_check_cert, "method 'onCheckCertClicked'");
    checkCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckCertClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After this, any later unbind hits the null check and throws.
    this.target = null;

    finishView.setOnClickListener(null);
    finishView = null;

    checkCertView.setOnClickListener(null);
    checkCertView = null;
  }
}
