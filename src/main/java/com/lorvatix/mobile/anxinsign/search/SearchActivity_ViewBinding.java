/*
 * Binds the search screen's back button, toolbar title and search box to the activity's fields.
 * Only the back button gets a click listener, which forwards to onCancel, so unbind clears just
 * that listener after nulling the fields.
 */
package com.lorvatix.mobile.anxinsign.search;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View backView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_back, "field 'back' and method 'onCancel'");
    target.back = Utils.castView(view, R.id.search_back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a repeat tap that arrives right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    // The title and search box are looked up and cast in one step because no click handler is
    // attached to them.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.input_edit_search, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws instead of being ignored, since the target reference is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.toolbarTitle = null;
    target.searchView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
