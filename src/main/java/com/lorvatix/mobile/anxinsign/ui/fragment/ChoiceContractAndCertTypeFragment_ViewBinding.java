/*
 * Binds ChoiceContractAndCertTypeFragment's RecyclerView field to the recycler_view view and
 * clears it on unbind, which may run only once.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ChoiceContractAndCertTypeFragment_ViewBinding implements Unbinder {
  private ChoiceContractAndCertTypeFragment target;

  public ChoiceContractAndCertTypeFragment_ViewBinding(ChoiceContractAndCertTypeFragment target,
      View source) {
    this.target = target;

    // Fails with an exception naming typeListView if the layout lacks the id or the view is not a
    // RecyclerView.
    target.typeListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'typeListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChoiceContractAndCertTypeFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeListView = null;
  }
}
