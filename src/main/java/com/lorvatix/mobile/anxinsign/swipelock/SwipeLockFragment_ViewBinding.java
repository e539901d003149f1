/*
 * Binds SwipeLockFragment's views and click handlers from its inflated layout, and undoes that
 * binding on unbind. The constructor looks up the two switches and three row layouts by id,
 * failing on any missing or wrongly typed view. It wires each row's click to the matching fragment
 * method and keeps the row views so unbind can detach their listeners.
 */
package com.lorvatix.mobile.anxinsign.swipelock;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.LineViewGroup;

public class SwipeLockFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks the binding as cleared.
   */
  private SwipeLockFragment target;

  private View viewChangeSwipeLock;

  private View viewSwipeLockEnable;

  private View viewTrackVisible;

  public SwipeLockFragment_ViewBinding(final SwipeLockFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a SwitchCompat; the quoted text only feeds
    // that error message.
    target.switchSwipeLockEnable = Utils.findRequiredViewAsType(source, R.id.switch_swipelock_enable, "field 'switchSwipeLockEnable'", SwitchCompat.class);
    target.switchTrackVisible = Utils.findRequiredViewAsType(source, R.id.switch_track_visible, "field 'switchTrackVisible'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.layout_change_swipelock, "field 'layoutChangeSwipeLock' and method 'onChangeSwipeLockClicked'");
    target.layoutChangeSwipeLock = Utils.castView(view, R.id.layout_change_swipelock, "field 'layoutChangeSwipeLock'", LineViewGroup.class);
    viewChangeSwipeLock = view;
    // DebouncingOnClickListener ignores a rapid repeat tap, so a quick double tap runs the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeSwipeLockClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_swipelock_enable, "field 'layoutSwipeLockEnable' and method 'onSwipeLockEnableClicked'");
    target.layoutSwipeLockEnable = Utils.castView(view, R.id.layout_swipelock_enable, "field 'layoutSwipeLockEnable'", LineViewGroup.class);
    viewSwipeLockEnable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwipeLockEnableClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_track_visible, "field 'layoutTrackVisible' and method 'onTrackVisibleClicked'");
    target.layoutTrackVisible = Utils.castView(view, R.id.layout_track_visible, "field 'layoutTrackVisible'", LineViewGroup.class);
    viewTrackVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTrackVisibleClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SwipeLockFragment target = this.target;
    // A second unbind throws because target is already null. The fragment calls unbind once in
    // each onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSwipeLockEnable = null;
    target.switchTrackVisible = null;
    target.layoutChangeSwipeLock = null;
    target.layoutSwipeLockEnable = null;
    target.layoutTrackVisible = null;

    // Detaching the listeners drops the fragment references that the anonymous listeners keep
    // inside the views.
    viewChangeSwipeLock.setOnClickListener(null);
    viewChangeSwipeLock = null;
    viewSwipeLockEnable.setOnClickListener(null);
    viewSwipeLockEnable = null;
    viewTrackVisible.setOnClickListener(null);
    viewTrackVisible = null;
  }
}
