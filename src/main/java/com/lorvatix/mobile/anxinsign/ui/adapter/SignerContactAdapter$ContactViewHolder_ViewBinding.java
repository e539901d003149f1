/*
 * Binds a SignerContactAdapter.ContactViewHolder to its row layout. The constructor fills the
 * name, identity-number, delete-icon and participant-type fields, and attaches a debouncing click
 * listener to the delete icon that calls onContactDeleted. unbind nulls the four fields and
 * removes that listener. A required id that is missing from the source view makes the lookup throw
 * IllegalStateException, naming the field.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class SignerContactAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds null and throws.
   */
  private SignerContactAdapter.ContactViewHolder target;

  private View viewImageDelete;

  public SignerContactAdapter$ContactViewHolder_ViewBinding(final SignerContactAdapter.ContactViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textIdNo = Utils.findRequiredViewAsType(source, R.id.text_id_no, "field 'textIdNo'", TextView.class);
    // The delete icon is both a field and a click target, so a single lookup is cast into
    // imageDelete and also receives the listener.
    view = Utils.findRequiredView(source, R.id.image_delete, "field 'imageDelete' and method 'onContactDeleted'");
    target.imageDelete = Utils.castView(view, R.id.image_delete, "field 'imageDelete'", ImageView.class);
    // Kept separately so that unbind can still detach the listener after target.imageDelete has
    // been nulled.
    viewImageDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactDeleted();
      }
    });
    target.textParticipantType = Utils.findRequiredViewAsType(source, R.id.participant_type, "field 'textParticipantType'", TextView.class);
  }

  @Override
  public void unbind() {
    SignerContactAdapter.ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textIdNo = null;
    target.imageDelete = null;
    target.textParticipantType = null;

    viewImageDelete.setOnClickListener(null);
    viewImageDelete = null;
  }
}
