/*
 * Wires a click on the service phone row to ServicePhoneDialog.callServicePhoneNumber. In unbind
 * it removes that listener and drops both references, and a second unbind throws.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ServicePhoneDialog_ViewBinding implements Unbinder {
  private ServicePhoneDialog target;

  /**
   * The view is kept here so unbind can remove the click listener from the same view it was set
   * on.
   */
  private View servicePhoneView;

  public ServicePhoneDialog_ViewBinding(final ServicePhoneDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_service_phone, "method 'callServicePhoneNumber'");
    servicePhoneView = view;
    // The debouncing listener drops clicks that come before the next frame, so a quick double tap
    // calls the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callServicePhoneNumber();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    servicePhoneView.setOnClickListener(null);
    servicePhoneView = null;
  }
}
