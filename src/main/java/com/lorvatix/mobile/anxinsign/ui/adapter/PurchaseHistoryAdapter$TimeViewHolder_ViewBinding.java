/*
 * Stores the time TextView of an order header row in
 * PurchaseHistoryAdapter.TimeViewHolder.textTime; unbind nulls it once, and a second call throws
 * because target was cleared.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class PurchaseHistoryAdapter$TimeViewHolder_ViewBinding implements Unbinder {
  private PurchaseHistoryAdapter.TimeViewHolder target;

  public PurchaseHistoryAdapter$TimeViewHolder_ViewBinding(
      PurchaseHistoryAdapter.TimeViewHolder target, View source) {
    this.target = target;

    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field \'textTime\'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseHistoryAdapter.TimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
  }
}
