/*
 * Binds a CertificateViewHolder to its row: the container view, the label and key-id TextViews,
 * and a debounced click on the container that calls onCertificateClicked. unbind nulls those
 * fields and removes the click listener, and it may run only once.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class CertificateAdapter$CertificateViewHolder_ViewBinding implements Unbinder {
  private CertificateAdapter.CertificateViewHolder target;

  private View containerView;

  public CertificateAdapter$CertificateViewHolder_ViewBinding(final CertificateAdapter.CertificateViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The container serves as both the container field and the click target. containerView keeps
    // it for unbind.
    view = Utils.findRequiredView(source, R.id.item_certificate_container, "field 'container' and method 'onCertificateClicked'");
    target.container = view;
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCertificateClicked();
      }
    });
    // Each lookup throws if its id is absent or the view is not a TextView.
    target.textCertLabel = Utils.findRequiredViewAsType(source, R.id.text_cert_label, "field 'textCertLabel'", TextView.class);
    target.textCertKeyId = Utils.findRequiredViewAsType(source, R.id.text_cert_key_id, "field 'textCertKeyId'", TextView.class);
  }

  @Override
  public void unbind() {
    CertificateAdapter.CertificateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.textCertLabel = null;
    target.textCertKeyId = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
