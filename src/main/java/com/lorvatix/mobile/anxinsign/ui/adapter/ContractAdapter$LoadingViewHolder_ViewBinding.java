/*
 * Fills the loading row holder's progress bar field from its layout when constructed and nulls it
 * again in unbind. Unbinding twice throws IllegalStateException.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ContractAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private ContractAdapter.LoadingViewHolder target;

  public ContractAdapter$LoadingViewHolder_ViewBinding(ContractAdapter.LoadingViewHolder target, View source) {
    this.target = target;

    // Throws during construction if the layout lacks progress_bar_loading or it is not a
    // ProgressBar.
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'progressBarLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ContractAdapter.LoadingViewHolder target = this.target;
    // The target is cleared on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarLoading = null;
  }
}
