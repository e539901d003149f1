/*
 * Wires the two contact actions of VerifyByHumanFragment to its click handlers. No fragment fields
 * are assigned, because that fragment has no bound view fields. The two views are kept here only
 * so that unbind can remove their DebouncingOnClickListener instances. unbind also throws
 * IllegalStateException when called a second time.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class VerifyByHumanFragment_ViewBinding implements Unbinder {
  private VerifyByHumanFragment target;

  private View view2131296369;

  private View view2131296786;

  public VerifyByHumanFragment_ViewBinding(final VerifyByHumanFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookup throws if contact_server is missing, naming the handler method in
    // its message.
    view = Utils.findRequiredView(source, R.id.contact_server, "method 'onContactServerClicked'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactServerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_email_to_cfca, "method 'onSendEmailClicked'");
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendEmailClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyByHumanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
  }
}
