/*
 * Binds a PurchaseCenterFragment to its inflated layout. The constructor looks up the progress
 * view and two clickable views by id, failing if any is missing. It routes their clicks to the
 * fragment's handlers through debouncing listeners. unbind reverses this once, clearing the field
 * and both listeners.
 */
package com.lorvatix.mobile.anxinsign.purchasecenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.PurchaseProgressView;

public class PurchaseCenterFragment_ViewBinding implements Unbinder {
  private PurchaseCenterFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewPurchaseTimes;

  private View viewPurchaseHistory;

  public PurchaseCenterFragment_ViewBinding(final PurchaseCenterFragment target, View source) {
    this.target = target;

    View view;
    target.progressPurchase = Utils.findRequiredViewAsType(source, R.id.progress_purchase, "field 'progressPurchase'", PurchaseProgressView.class);
    view = Utils.findRequiredView(source, R.id.btn_purchase_times, "method 'onPurchaseTimesClicked'");
    viewPurchaseTimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseTimesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_purchase_history, "method 'onPurchaseHistoryClicked'");
    viewPurchaseHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseHistoryClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseCenterFragment target = this.target;
    // A second unbind fails here, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressPurchase = null;

    viewPurchaseTimes.setOnClickListener(null);
    viewPurchaseTimes = null;
    viewPurchaseHistory.setOnClickListener(null);
    viewPurchaseHistory = null;
  }
}
