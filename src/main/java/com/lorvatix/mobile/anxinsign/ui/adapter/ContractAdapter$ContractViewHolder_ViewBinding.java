/*
 * Connects a ContractAdapter.ContractViewHolder to its inflated item layout. The constructor looks
 * up each required child view by id and stores it in the holder's fields. It then wires taps and
 * long presses on the contract row to the holder's onContractClicked and onContractLongClicked.
 * unbind reverses all of this and may run only once per binding.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.ContractStateImageView;

public class ContractAdapter$ContractViewHolder_ViewBinding implements Unbinder {
  private ContractAdapter.ContractViewHolder target;

  /**
   * Kept only so unbind can detach the tap and long-press listeners from the row view.
   */
  private View viewLayoutContract;

  public ContractAdapter$ContractViewHolder_ViewBinding(final ContractAdapter.ContractViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or wrong view type throws during construction, and the
    // quoted text names the field that needed it.
    target.imageContract = Utils.findRequiredViewAsType(source, R.id.image_contract, "field 'imageContract'", ContractStateImageView.class);
    target.textContractName = Utils.findRequiredViewAsType(source, R.id.text_contract_name, "field 'textContractName'", TextView.class);
    target.textContractIdNo = Utils.findRequiredViewAsType(source, R.id.text_contract_id_no, "field 'textContractIdNo'", TextView.class);
    target.textContractDate = Utils.findRequiredViewAsType(source, R.id.text_contract_date, "field 'textContractDate'", TextView.class);
    target.checkContract = Utils.findRequiredViewAsType(source, R.id.check_contract, "field 'checkContract'", CheckBox.class);
    // One view serves both handlers, so the quoted text names both methods for the error message.
    view = Utils.findRequiredView(source, R.id.layout_contract, "method 'onContractClicked' and method 'onContractLongClicked'");
    viewLayoutContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContractClicked();
      }
    });
    // The holder's boolean goes back to Android: true marks the long press as consumed, false lets
    // the press continue as an ordinary touch.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onContractLongClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContractAdapter.ContractViewHolder target = this.target;
    // The target is cleared on the first call, so a second unbind throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageContract = null;
    target.textContractName = null;
    target.textContractIdNo = null;
    target.textContractDate = null;
    target.checkContract = null;

    // Removing both listeners drops the anonymous classes' references to the holder, along with
    // the stored view.
    viewLayoutContract.setOnClickListener(null);
    viewLayoutContract.setOnLongClickListener(null);
    viewLayoutContract = null;
  }
}
