/*
 * Shows profile options in a RecyclerView; each row pairs a string from a resource array with one
 * of two icons, matched by list position. A tap dismisses the dialog and reports the tapped
 * position to the hosting context. That context must implement SelectionListener; the listener is
 * captured in onAttach and set to null in onDetach.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindArray;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.adapter.ProfileSelectionAdapter;
import com.lorvatix.mobile.anxinsign.util.HorizontalDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileSelectionDialog extends DialogFragment {

  public interface SelectionListener {

    /**
     * The position is the adapter index of the tapped row, the same index used for the selections
     * array and the icon list.
     */
    void onSelected(int position);
  }

  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindArray(R.array.profile_selections) String[] selections;
  @BindDrawable(R.drawable.my_icon_photograph) Drawable drawablePhotograph;
  @BindDrawable(R.drawable.my_icon_photos) Drawable drawablePhotos;

  private Unbinder unbinder;
  private SelectionListener listener;

  private ProfileSelectionAdapter adapter;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // Fails when the dialog attaches rather than on the first tap if the host does not implement
      // the interface; the new exception names the context.
      this.listener = (SelectionListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement Listener");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    this.listener = null;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    Dialog dialog = getDialog();
    Window window = dialog.getWindow();
    // A Window only accepts feature requests before its content is set, which is why this call
    // comes before the inflated view is returned to the dialog.
    window.requestFeature(Window.FEATURE_NO_TITLE);
    View view = inflater.inflate(R.layout.dialog_profile_selection, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Texts and icons go to the adapter as two separate lists; the position each tap reports goes
    // to notifySelection.
    adapter = new ProfileSelectionAdapter(getSelectionTexts(), getSelectionDrawables(),
        position -> notifySelection(position));
    recyclerView.setAdapter(adapter);
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(linearLayoutManager);
    HorizontalDivider divider = new HorizontalDivider(getActivity());
    recyclerView.addItemDecoration(divider);
    return view;
  }

  private void notifySelection(int position) {
    // Dismissing comes first, so the dialog closes even when listener is null, as it is once the
    // fragment has detached.
    this.dismiss();
    if (listener != null) {
      listener.onSelected(position);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  private List<String> getSelectionTexts() {
    return Arrays.asList(selections);
  }

  private List<Drawable> getSelectionDrawables() {
    // This list order is what the adapter receives: photograph first, photos second, lined up by
    // position with the array entries.
    List<Drawable> drawables = new ArrayList<>();
    drawables.add(drawablePhotograph);
    drawables.add(drawablePhotos);
    return drawables;
  }
}
