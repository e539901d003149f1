/*
 * Binds InteractiveDialog's fields to views found under the given root and wires the two buttons'
 * clicks to its handlers; unbind undoes all of it. Views are looked up as required, so a missing
 * id or a wrong type throws during binding.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class InteractiveDialog_ViewBinding implements Unbinder {

  private InteractiveDialog target;

  private View positiveView;

  private View negativeView;

  public InteractiveDialog_ViewBinding(final InteractiveDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.positive, "field 'positiveBtn' and method 'onPositiveClicked'");
    target.positiveBtn = Utils.castView(view, R.id.positive, "field 'positiveBtn'", TextView.class);
    positiveView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.negative, "field 'negativeBtn' and method 'onNegativeClicked'");
    target.negativeBtn = Utils.castView(view, R.id.negative, "field 'negativeBtn'", TextView.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClicked();
      }
    });
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'messageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    InteractiveDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positiveBtn = null;
    target.negativeBtn = null;
    target.messageTextView = null;

    // Listeners are removed so the views stop referring to the dialog.
    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
