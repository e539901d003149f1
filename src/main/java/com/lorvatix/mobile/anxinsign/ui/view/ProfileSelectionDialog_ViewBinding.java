/*
 * Binds ProfileSelectionDialog to its view by finding the recycler view and loading the option
 * strings and both icons from the view context's resources into the dialog's fields. unbind clears
 * only the recycler view reference; the strings and drawables stay set, and calling unbind a
 * second time throws.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ProfileSelectionDialog_ViewBinding implements Unbinder {
  private ProfileSelectionDialog target;

  @UiThread
  public ProfileSelectionDialog_ViewBinding(ProfileSelectionDialog target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    Context context = source.getContext();
    target.selections = context.getResources().getStringArray(R.array.profile_selections);
    target.drawablePhotograph = ContextCompat.getDrawable(context, R.drawable.my_icon_photograph);
    target.drawablePhotos = ContextCompat.getDrawable(context, R.drawable.my_icon_photos);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSelectionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
