/*
 * Binds ContractDetailsFragment's annotated fields to the views of its inflated layout and wires
 * the status row's click to onRefuseReasonClicked. The fragment's ButterKnife.bind call creates
 * it, and unbind in onDestroyView reverses every assignment. Each lookup is required, so a missing
 * id or mismatched view type fails immediately with a message naming the field.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ContractDetailsFragment_ViewBinding implements Unbinder {
  private ContractDetailsFragment target;

  /**
   * Same view as layoutContractStatus, kept so unbind can detach the listener after the fragment
   * field is nulled.
   */
  private View contractStateView;

  @UiThread
  public ContractDetailsFragment_ViewBinding(final ContractDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.textContractName = Utils.findRequiredViewAsType(source, R.id.text_contract_name, "field 'textContractName'", TextView.class);
    target.textContractNo = Utils.findRequiredViewAsType(source, R.id.text_contract_no, "field 'textContractNo'", TextView.class);
    target.textContractCreateTime = Utils.findRequiredViewAsType(source, R.id.text_contract_create_time, "field 'textContractCreateTime'", TextView.class);
    target.textContractEndTime = Utils.findRequiredViewAsType(source, R.id.text_contract_end_time, "field 'textContractEndTime'", TextView.class);
    target.textContractStatus = Utils.findRequiredViewAsType(source, R.id.text_contract_status, "field 'textContractStatus'", TextView.class);
    target.signerListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'signerListView'", RecyclerView.class);
    target.carbonCopyPersonListView = Utils.findRequiredViewAsType(source, R.id.carbon_copy_recycler_view, "field 'carbonCopyPersonListView'", RecyclerView.class);
    // Kept as a plain View with no cast, since the fragment only changes its visibility.
    target.layoutCarbonCopy = Utils.findRequiredView(source, R.id.layout_carbon_copy, "field 'layoutCarbonCopy'");
    target.imageContractStatus = Utils.findRequiredViewAsType(source, R.id.image_contract_status, "field 'imageContractStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_contract_state, "field 'layoutContractStatus' and method 'onRefuseReasonClicked'");
    target.layoutContractStatus = view;
    contractStateView = view;
    // Clicks reach the fragment only while showContractDetail has left the row clickable, and
    // onRefuseReasonClicked still ignores them without a reason. Repeat clicks within one
    // main-thread pass are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefuseReasonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractDetailsFragment target = this.target;
    // A second unbind is rejected with IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContractName = null;
    target.textContractNo = null;
    target.textContractCreateTime = null;
    target.textContractEndTime = null;
    target.textContractStatus = null;
    target.signerListView = null;
    target.carbonCopyPersonListView = null;
    target.layoutCarbonCopy = null;
    target.imageContractStatus = null;
    target.layoutContractStatus = null;

    // Removes the listener so the row no longer calls into the cleared fragment.
    contractStateView.setOnClickListener(null);
    contractStateView = null;
  }
}
