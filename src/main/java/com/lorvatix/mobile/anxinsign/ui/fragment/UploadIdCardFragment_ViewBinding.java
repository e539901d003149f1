/*
 * Binds UploadIdCardFragment's two image views and its next button from the inflated layout, and
 * routes their clicks to the fragment's handlers. It is created by ButterKnife.bind in
 * onCreateView, and unbind reverses every assignment. Clicks pass through ButterKnife's
 * DebouncingOnClickListener, which drops a click that closely follows another. The views are also
 * kept in fields of this class so that unbind can remove their listeners after the fragment's own
 * references are cleared.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class UploadIdCardFragment_ViewBinding implements Unbinder {
  private UploadIdCardFragment target;

  private View view2131296484;

  private View view2131296482;

  private View view2131296332;

  /**
   * findRequiredView throws if the id is missing from the layout, and the description string names
   * the field and method in that error.
   */
  public UploadIdCardFragment_ViewBinding(final UploadIdCardFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_positive_card, "field 'imagePositiveCard' and method 'onPositiveCardClicked'");
    target.imagePositiveCard = Utils.castView(view, R.id.image_positive_card, "field 'imagePositiveCard'", ImageView.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_negative_card, "field 'imageNegativeCard' and method 'onNegativeCardClicked'");
    target.imageNegativeCard = Utils.castView(view, R.id.image_negative_card, "field 'imageNegativeCard'", ImageView.class);
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'viewNext' and method 'onNextClicked'");
    target.viewNext = view;
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  /**
   * A second unbind throws IllegalStateException because target has already been set to null.
   */
  @Override
  public void unbind() {
    UploadIdCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePositiveCard = null;
    target.imageNegativeCard = null;
    target.viewNext = null;

    // The listeners hold the target, so they are removed along with the view references.
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
  }
}
