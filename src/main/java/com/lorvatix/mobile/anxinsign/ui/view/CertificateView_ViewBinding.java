/*
 * Binds CertificateView's eight TextViews by id in the ButterKnife style and clears them again in
 * unbind.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class CertificateView_ViewBinding implements Unbinder {
  private CertificateView target;

  /**
   * Each lookup is required and type-checked. Construction throws if the layout lacks any of these
   * ids or uses a view that is not a TextView for one.
   */
  public CertificateView_ViewBinding(CertificateView target, View source) {
    this.target = target;

    target.textCertTitle = Utils.findRequiredViewAsType(source, R.id.text_cert_title, "field 'textCertTitle'", TextView.class);
    target.textSubject = Utils.findRequiredViewAsType(source, R.id.text_subject, "field 'textSubject'", TextView.class);
    target.textIssuer = Utils.findRequiredViewAsType(source, R.id.text_issuer, "field 'textIssuer'", TextView.class);
    target.textIdNo = Utils.findRequiredViewAsType(source, R.id.text_id_no, "field 'textIdNo'", TextView.class);
    target.textSn = Utils.findRequiredViewAsType(source, R.id.text_sn, "field 'textSn'", TextView.class);
    target.textValidDate = Utils.findRequiredViewAsType(source, R.id.text_valid_date, "field 'textValidDate'", TextView.class);
    target.textDn = Utils.findRequiredViewAsType(source, R.id.text_dn, "field 'textDn'", TextView.class);
    target.textUnbind = Utils.findRequiredViewAsType(source, R.id.text_unbind, "field 'textUnbind'", TextView.class);
  }

  @Override
  public void unbind() {
    CertificateView target = this.target;
    // Unbinding twice throws, because target is nulled on the first call. After unbinding, the
    // view's setters would hit null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCertTitle = null;
    target.textSubject = null;
    target.textIssuer = null;
    target.textIdNo = null;
    target.textSn = null;
    target.textValidDate = null;
    target.textDn = null;
    target.textUnbind = null;
  }
}
