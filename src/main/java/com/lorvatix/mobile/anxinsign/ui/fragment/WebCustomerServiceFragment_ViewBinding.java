/*
 * Looks up WebCustomerServiceFragment's ProgressWebView by id when constructed and clears that
 * field on unbind.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.ProgressWebView;

public class WebCustomerServiceFragment_ViewBinding implements Unbinder {
  private WebCustomerServiceFragment target;

  public WebCustomerServiceFragment_ViewBinding(WebCustomerServiceFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks customer_service or that view is not a ProgressWebView.
    target.progressWebView = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'progressWebView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    WebCustomerServiceFragment target = this.target;
    // Unbinding twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWebView = null;
  }
}
