/*
 * Binds MyCertificateNotAuthenticatedFragment's views in the ButterKnife style. The constructor
 * assigns the certificate view and wires the authenticate button to onAuthenticateClicked, and
 * unbind undoes both.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.CertificateView;

public class MyCertificateNotAuthenticatedFragment_ViewBinding implements Unbinder {
  private MyCertificateNotAuthenticatedFragment target;

  private View authenticateButton;

  public MyCertificateNotAuthenticatedFragment_ViewBinding(
      final MyCertificateNotAuthenticatedFragment target, View source) {
    this.target = target;

    View view;
    target.certificateView = Utils.findRequiredViewAsType(source, R.id.certificate_view, "field 'certificateView'", CertificateView.class);
    // Required lookups throw if the id is absent from the inflated layout. The button view is kept
    // so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_authenticate, "method 'onAuthenticateClicked'");
    authenticateButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps reaches
    // onAuthenticateClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthenticateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyCertificateNotAuthenticatedFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificateView = null;

    authenticateButton.setOnClickListener(null);
    authenticateButton = null;
  }
}
