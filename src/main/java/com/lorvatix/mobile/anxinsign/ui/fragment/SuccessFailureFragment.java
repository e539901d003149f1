/*
 * Shows a result screen with a title, a description and a success or failure image, all taken from
 * its arguments, and reports the shown outcome to the host when the done button is pressed.
 * Arguments are read in onCreate and applied in onCreateView. The host activity must implement
 * ResultListener.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;

public class SuccessFailureFragment extends AppFragment {
  private static final String ARG_TITLE = "ARG_TITLE";
  private static final String ARG_DESC = "ARG_DESC";
  private static final String ARG_SUCCESS = "ARG_SUCCESS";

  private String title;
  private String description;
  private boolean success;
  private ResultListener listener;
  private Unbinder unbinder;

  @BindView(R.id.image_result) ImageView imageResult;
  @BindView(R.id.text_success_desc) TextView textSuccessDesc;

  public static SuccessFailureFragment newInstance(String title, String description) {
    // Shorthand that always builds a success result.
    return newInstance(title, description, true);
  }

  public static SuccessFailureFragment newInstance(String title, String resultDesc,
                                                   boolean success) {
    SuccessFailureFragment fragment = new SuccessFailureFragment();
    Bundle args = new Bundle();
    args.putString(ARG_TITLE, title);
    args.putString(ARG_DESC, resultDesc);
    args.putBoolean(ARG_SUCCESS, success);
    fragment.setArguments(args);
    return fragment;
  }

  public interface ResultListener {
    void onResultConfirmed(boolean isSuccess);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (ResultListener) context;
    } catch (ClassCastException e) {
      // The host must implement ResultListener, or attaching fails with a message naming the
      // context.
      throw new ClassCastException(context.toString() + " must implement Listener");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // If the arguments are missing, or a key is missing, the title and description stay null and
      // success stays false.
      title = getArguments().getString(ARG_TITLE);
      description = getArguments().getString(ARG_DESC);
      success = getArguments().getBoolean(ARG_SUCCESS);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
    // The title from the arguments is shown before the layout is inflated.
    showStatus(title);
    View layout = inflater.inflate(R.layout.fragment_success, container, false);
    unbinder = ButterKnife.bind(this, layout);

    textSuccessDesc.setText(description);
    // true shows the success image, false the failure image.
    imageResult.setImageResource(
        success ? R.drawable.pic_success : R.drawable.pic_failed);
    return layout;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Echoes the success flag to the host, and only when listener is set and isAdded() is true.
   */
  @OnClick(R.id.btn_done) public void onFinishClicked() {
    if (listener != null && isAdded()) {
      listener.onResultConfirmed(success);
    }
  }
}
