/*
 * Fills the four view fields of ContractStateImageView by id from the source view, each lookup
 * requiring a view of the given type and using the quoted field name in its failure message.
 * unbind nulls those fields and may run only once; a second call throws IllegalStateException
 * because target is already cleared.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ContractStateImageView_ViewBinding implements Unbinder {
  private ContractStateImageView target;

  public ContractStateImageView_ViewBinding(ContractStateImageView target, View source) {
    this.target = target;

    target.imageState = Utils.findRequiredViewAsType(source, R.id.image_state, "field 'imageState'", ImageView.class);
    target.imageDownload = Utils.findRequiredViewAsType(source, R.id.image_download, "field 'imageDownload'", ImageView.class);
    target.imageWarning = Utils.findRequiredViewAsType(source, R.id.image_warning, "field 'imageWarning'", ImageView.class);
    target.circularProgressView = Utils.findRequiredViewAsType(source, R.id.circular_progress, "field 'circularProgressView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ContractStateImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageState = null;
    target.imageDownload = null;
    target.imageWarning = null;
    target.circularProgressView = null;
  }
}
