/*
 * Binds CertificateDetailFragment's ten views by id and checks each against its declared type.
 * Only the unbind text is clickable: a debounced listener on it calls onUnbindClicked. unbind
 * nulls all ten fields on the fragment and removes that listener. unbind throws if the binding was
 * already cleared.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class CertificateDetailFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already released.
     */
    private CertificateDetailFragment target;

    /**
     * Kept so unbind can detach the listener from the view it was attached to.
     */
    private View viewUnbind;

    public CertificateDetailFragment_ViewBinding(final CertificateDetailFragment target, View source) {
        this.target = target;

        View view;
        target.imageCertIcon = Utils.findRequiredViewAsType(source, R.id.image_cert_icon, "field 'imageCertIcon'", ImageView.class);
        target.textCertLabel = Utils.findRequiredViewAsType(source, R.id.text_cert_label, "field 'textCertLabel'", TextView.class);
        // A single lookup serves both the field and the click handler, and the description names
        // both for the missing-view error.
        view = Utils.findRequiredView(source, R.id.text_unbind, "field 'textUnbind' and method 'onUnbindClicked'");
        target.textUnbind = Utils.castView(view, R.id.text_unbind, "field 'textUnbind'", TextView.class);
        viewUnbind = view;
        // The debounced listener drops rapid repeat taps, so one quick double tap does not call
        // onUnbind twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUnbindClicked();
            }
        });
        target.textSubject = Utils.findRequiredViewAsType(source, R.id.text_subject, "field 'textSubject'", TextView.class);
        target.textIssuer = Utils.findRequiredViewAsType(source, R.id.text_issuer, "field 'textIssuer'", TextView.class);
        target.textIdNo = Utils.findRequiredViewAsType(source, R.id.text_id_no, "field 'textIdNo'", TextView.class);
        target.textCertKeyId = Utils.findRequiredViewAsType(source, R.id.text_cert_key_id, "field 'textCertKeyId'", TextView.class);
        target.textDn = Utils.findRequiredViewAsType(source, R.id.text_cert_dn, "field 'textDn'", TextView.class);
        target.textSn = Utils.findRequiredViewAsType(source, R.id.text_cert_sn, "field 'textSn'", TextView.class);
        target.textValidDate = Utils.findRequiredViewAsType(source, R.id.text_cert_valid_date, "field 'textValidDate'", TextView.class);
    }

    @Override
    public void unbind() {
        CertificateDetailFragment target = this.target;
        // A second call fails here, before any null view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageCertIcon = null;
        target.textCertLabel = null;
        target.textUnbind = null;
        target.textSubject = null;
        target.textIssuer = null;
        target.textIdNo = null;
        target.textCertKeyId = null;
        target.textDn = null;
        target.textSn = null;
        target.textValidDate = null;

        // The listener captures target, so removing it stops the view from keeping the fragment
        // reachable.
        viewUnbind.setOnClickListener(null);
        viewUnbind = null;
    }
}
