/*
 * Assigns SuccessFailureFragment's image and description fields from the layout and sends clicks
 * on the done button to onFinishClicked. The button view is kept so that unbind can remove its
 * click listener and also null the fields.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class SuccessFailureFragment_ViewBinding implements Unbinder {
  private SuccessFailureFragment target;

  private View doneView;

  public SuccessFailureFragment_ViewBinding(final SuccessFailureFragment target, View source) {
    this.target = target;

    target.imageResult =
        Utils.findRequiredViewAsType(source, R.id.image_result, "field 'imageResult'",
                                     ImageView.class);
    target.textSuccessDesc =
        Utils.findRequiredViewAsType(source, R.id.text_success_desc, "field 'textSuccessDesc'",
                                     TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onFinishClicked'");
    doneView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not call
    // onFinishClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFinishClicked();
      }
    });
  }

  @Override public void unbind() {
    SuccessFailureFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageResult = null;
    target.textSuccessDesc = null;

    // Removing the listener stops clicks from reaching the fragment after its views are released.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
