/*
 * Binds the single label TextView of a profile selection row to ProfileSelectionViewHolder.text
 * and routes its debounced taps to onTextClicked. unbind clears the field and the listener once;
 * calling it again throws.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ProfileSelectionAdapter$ProfileSelectionViewHolder_ViewBinding implements Unbinder {
  private ProfileSelectionAdapter.ProfileSelectionViewHolder target;

  /**
   * Holds the same view as target.text so unbind can still detach the click listener after the
   * field is nulled.
   */
  private View textView;

  public ProfileSelectionAdapter$ProfileSelectionViewHolder_ViewBinding(
      final ProfileSelectionAdapter.ProfileSelectionViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text, "field \'text\' and method \'onTextClicked\'");
    target.text = Utils.castView(view, R.id.text, "field \'text\'", TextView.class);
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileSelectionAdapter.ProfileSelectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    textView.setOnClickListener(null);
    textView = null;
  }
}
