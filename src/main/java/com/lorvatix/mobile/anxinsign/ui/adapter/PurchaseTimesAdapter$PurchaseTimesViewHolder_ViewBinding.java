/*
 * Looks up the seven views of a purchase package row by id and stores them in
 * PurchaseTimesAdapter.PurchaseTimesViewHolder, throwing if any is missing. No listeners are
 * attached here; the adapter sets the row click itself on each bind. unbind nulls all seven fields
 * once.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class PurchaseTimesAdapter$PurchaseTimesViewHolder_ViewBinding implements Unbinder {
  private PurchaseTimesAdapter.PurchaseTimesViewHolder target;

  public PurchaseTimesAdapter$PurchaseTimesViewHolder_ViewBinding(
      PurchaseTimesAdapter.PurchaseTimesViewHolder target, View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field \'textName\'", TextView.class);
    target.textTimes = Utils.findRequiredViewAsType(source, R.id.text_times, "field \'textTimes\'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field \'textPrice\'", TextView.class);
    // layoutTimes is kept as a plain View because the holder only needs its selected state and
    // click listener.
    target.layoutTimes = Utils.findRequiredView(source, R.id.layout_times_price, "field \'layoutTimes\'");
    target.textFirstPurchase = Utils.findRequiredViewAsType(source, R.id.text_first_purchase, "field \'textFirstPurchase\'", TextView.class);
    target.imageTriangle = Utils.findRequiredViewAsType(source, R.id.image_triangle, "field \'imageTriangle\'", ImageView.class);
    target.textOldPrice = Utils.findRequiredViewAsType(source, R.id.text_old_price, "field \'textOldPrice\'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseTimesAdapter.PurchaseTimesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail at the check instead of
    // clearing twice.
    this.target = null;

    target.textName = null;
    target.textTimes = null;
    target.textPrice = null;
    target.layoutTimes = null;
    target.textFirstPurchase = null;
    target.imageTriangle = null;
    target.textOldPrice = null;
  }
}
