/*
 * Connects VerifySwipeLockFragment's fields to views in the inflated layout and routes clicks on
 * the forget link to onForgetSwipeLock; unbind undoes both.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

public class VerifySwipeLockFragment_ViewBinding implements Unbinder {
  private VerifySwipeLockFragment target;

  private View viewForgetSwipeLock;

  public VerifySwipeLockFragment_ViewBinding(final VerifySwipeLockFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.swipeLockView = Utils.findRequiredViewAsType(source, R.id.swipelock, "field 'swipeLockView'", SwipeLockView.class);
    target.hintTextView = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'hintTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_forget_swipelock, "method 'onForgetSwipeLock'");
    viewForgetSwipeLock = view;
    // DebouncingOnClickListener ignores clicks that come before its posted re-enable step runs, so
    // a rapid double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetSwipeLock();
      }
    });
  }

  @Override
  public void unbind() {
    VerifySwipeLockFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLockView = null;
    target.hintTextView = null;

    viewForgetSwipeLock.setOnClickListener(null);
    viewForgetSwipeLock = null;
  }
}
