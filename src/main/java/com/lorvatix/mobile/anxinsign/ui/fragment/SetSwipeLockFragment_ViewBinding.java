/*
 * Assigns SetSwipeLockFragment's two SwipeLockView fields and its hint text from the layout passed
 * to ButterKnife.bind, and nulls them in unbind. Each lookup throws if the id is missing or the
 * view has another type.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

public class SetSwipeLockFragment_ViewBinding implements Unbinder {
  private SetSwipeLockFragment target;

  public SetSwipeLockFragment_ViewBinding(SetSwipeLockFragment target, View source) {
    this.target = target;

    target.swipeLockViewFirst =
        Utils.findRequiredViewAsType(source, R.id.swipelock_first, "field 'swipeLockViewFirst'",
                                     SwipeLockView.class);
    // The second view field maps to the id swipelock, not a separate second id.
    target.swipeLockViewSecond =
        Utils.findRequiredViewAsType(source, R.id.swipelock, "field 'swipeLockViewSecond'",
                                     SwipeLockView.class);
    target.hintTextView =
        Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'hintTextView'",
                                     TextView.class);
  }

  @Override public void unbind() {
    SetSwipeLockFragment target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLockViewFirst = null;
    target.swipeLockViewSecond = null;
    target.hintTextView = null;
  }
}
