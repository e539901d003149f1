/*
 * Attaches click listeners on the phone and link layouts that call the dialog's two handlers, and
 * fails at bind time if either id is absent. The views are kept so that unbind can detach both
 * listeners; unbind may run only once, and a second call throws IllegalStateException.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class CustomerServiceDialog_ViewBinding implements Unbinder {
  private CustomerServiceDialog target;

  private View viewServicePhone;

  private View viewServiceLink;

  public CustomerServiceDialog_ViewBinding(CustomerServiceDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_service_phone, "method 'callServicePhoneNumber'");
    viewServicePhone = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callServicePhoneNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service_link, "method 'openServiceLink'");
    viewServiceLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openServiceLink();
      }
    });
  }

  @Override
  public void unbind() {
    CustomerServiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewServicePhone.setOnClickListener(null);
    viewServicePhone = null;
    viewServiceLink.setOnClickListener(null);
    viewServiceLink = null;
  }
}
