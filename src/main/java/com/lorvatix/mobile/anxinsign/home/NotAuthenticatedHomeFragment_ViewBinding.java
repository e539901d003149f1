/*
 * Finds the sample-contract row, its state image, three text views and the authenticate button in
 * the fragment's layout. It stores the first five in the fragment's fields by id and routes button
 * clicks to onAuthenticateClicked. unbind reverses both steps and throws if called a second time,
 * so each bind needs exactly one unbind, which the fragment does in onDestroyView.
 */
package com.lorvatix.mobile.anxinsign.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.ContractStateImageView;
import com.lorvatix.mobile.anxinsign.ui.view.LineViewGroup;

public class NotAuthenticatedHomeFragment_ViewBinding implements Unbinder {
  private NotAuthenticatedHomeFragment target;

  /**
   * Kept only so unbind can remove the click listener; the button is not one of the fragment's
   * fields.
   */
  private View authenticateButton;

  public NotAuthenticatedHomeFragment_ViewBinding(NotAuthenticatedHomeFragment target,
                                                  View source) {
    this.target = target;

    target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", LineViewGroup.class);
    target.contractStateImageView = Utils.findRequiredViewAsType(source, R.id.image_contract, "field 'contractStateImageView'", ContractStateImageView.class);
    target.textContractName = Utils.findRequiredViewAsType(source, R.id.text_contract_name, "field 'textContractName'", TextView.class);
    target.textContractNo = Utils.findRequiredViewAsType(source, R.id.text_contract_id_no, "field 'textContractNo'", TextView.class);
    target.textCreateTime = Utils.findRequiredViewAsType(source, R.id.text_contract_date, "field 'textCreateTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_authenticate, "method 'onAuthenticateClicked'");
    authenticateButton = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a rapid
    // double tap sends one authentication request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onAuthenticateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NotAuthenticatedHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContract = null;
    target.contractStateImageView = null;
    target.textContractName = null;
    target.textContractNo = null;
    target.textCreateTime = null;

    // The listener holds the fragment as target, so clearing it stops the button from referring to
    // the fragment after unbind.
    authenticateButton.setOnClickListener(null);
    authenticateButton = null;
  }
}
