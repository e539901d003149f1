/*
 * Binds a SelectableViewHolder to its row layout. The constructor copies the label text view and
 * the selection marker into the holder's fields, and routes clicks on the row container through a
 * debouncing listener to onTypeChoiceClicked. unbind reverses both steps. Each required lookup
 * throws IllegalStateException, quoting the given field or method description, when the id is
 * missing from the source view.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class SelectableRecyclerAdapter$SelectableViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected and rejected.
   */
  private SelectableRecyclerAdapter.SelectableViewHolder target;

  private View viewTypeChoice;

  public SelectableRecyclerAdapter$SelectableViewHolder_ViewBinding(final SelectableRecyclerAdapter.SelectableViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.textLabel = Utils.findRequiredViewAsType(source, R.id.item_typechoice_text, "field 'textLabel'", TextView.class);
    target.viewSelected = Utils.findRequiredView(source, R.id.item_typechoice_radio, "field 'viewSelected'");
    view = Utils.findRequiredView(source, R.id.layout_type_choice, "method 'onTypeChoiceClicked'");
    // Kept so that unbind can detach the click listener; the holder itself has no field for this
    // view.
    viewTypeChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeChoiceClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectableRecyclerAdapter.SelectableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLabel = null;
    target.viewSelected = null;

    viewTypeChoice.setOnClickListener(null);
    viewTypeChoice = null;
  }
}
