/*
 * Ties a ContractDetailsSignerAdapter.SignerViewHolder to its layout by looking up four required
 * views by id when constructed. unbind nulls all four fields and may run only once. A missing id
 * or wrong view type throws during construction, and a second unbind throws IllegalStateException.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ContractDetailsSignerAdapter$SignerViewHolder_ViewBinding implements Unbinder {
  private ContractDetailsSignerAdapter.SignerViewHolder target;

  public ContractDetailsSignerAdapter$SignerViewHolder_ViewBinding(ContractDetailsSignerAdapter.SignerViewHolder target,
      View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textIdNo = Utils.findRequiredViewAsType(source, R.id.text_id_no, "field 'textIdNo'", TextView.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'imageDelete'", ImageView.class);
    // The textParticipantType field is filled from the participant_type id, whose name differs
    // from the field's.
    target.textParticipantType = Utils.findRequiredViewAsType(source, R.id.participant_type, "field 'textParticipantType'", TextView.class);
  }

  @Override
  public void unbind() {
    ContractDetailsSignerAdapter.SignerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeat call is caught by the check above.
    this.target = null;

    target.textName = null;
    target.textIdNo = null;
    target.imageDelete = null;
    target.textParticipantType = null;
  }
}
