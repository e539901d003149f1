/*
 * Connects clicks on the trailing bind-shield row's container to
 * BindSheildCertificateViewHolder.onCertificateClicked. The row has no fields to bind, so the
 * constructor only sets the listener and unbind only removes it.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class CertificateAdapter$BindSheildCertificateViewHolder_ViewBinding implements Unbinder {
  private CertificateAdapter.BindSheildCertificateViewHolder target;

  private View containerView;

  public CertificateAdapter$BindSheildCertificateViewHolder_ViewBinding(final CertificateAdapter.BindSheildCertificateViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws if item_certificate_container is missing from the layout. containerView holds the
    // view so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.item_certificate_container, "method 'onCertificateClicked'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCertificateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CertificateAdapter.BindSheildCertificateViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
