/*
 * Looks up the name, amount and invoice-state TextViews of an order detail row by id and stores
 * them in PurchaseHistoryAdapter.DetailViewHolder, throwing if one is missing. The row has no
 * listeners, so unbind only nulls the three fields.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class PurchaseHistoryAdapter$DetailViewHolder_ViewBinding implements Unbinder {
  private PurchaseHistoryAdapter.DetailViewHolder target;

  public PurchaseHistoryAdapter$DetailViewHolder_ViewBinding(
      PurchaseHistoryAdapter.DetailViewHolder target, View source) {
    this.target = target;

    target.textDetailName = Utils.findRequiredViewAsType(source, R.id.text_detail_name, "field \'textDetailName\'", TextView.class);
    target.textDetailAmount = Utils.findRequiredViewAsType(source, R.id.text_detail_amount, "field \'textDetailAmount\'", TextView.class);
    target.textDetailState = Utils.findRequiredViewAsType(source, R.id.text_detail_state, "field \'textDetailState\'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseHistoryAdapter.DetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.textDetailName = null;
    target.textDetailAmount = null;
    target.textDetailState = null;
  }
}
