/*
 * Connects AboutFragment to its inflated layout. The constructor finds the version text view and
 * the three agreement links, stores the text view in the fragment's field and wires each link's
 * click to the matching fragment method. The link views are kept so unbind can clear their
 * listeners. unbind may run only once; a second call throws because target is already null.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View viewServiceAgreement;

  private View viewPrivicy;

  private View viewCertAgreement;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions name the field or method in the error raised when a required view is
    // missing from the layout.
    target.textVersionCode = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'textVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_agreement_textview, "method 'onServiceAgreementClicked'");
    viewServiceAgreement = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceAgreementClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.privicy_textview, "method 'onPrivicyClicked'");
    viewPrivicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivicyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cert_agreement_textview, "method 'onCertAgreementClicked'");
    viewCertAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCertAgreementClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind hits the check above.
    this.target = null;

    target.textVersionCode = null;

    // Listeners are removed so the views no longer reference the fragment.
    viewServiceAgreement.setOnClickListener(null);
    viewServiceAgreement = null;
    viewPrivicy.setOnClickListener(null);
    viewPrivicy = null;
    viewCertAgreement.setOnClickListener(null);
    viewCertAgreement = null;
  }
}
