/*
 * Two-button message dialog that reports clicks to its host along with a request code. newInstance
 * packs the texts and the code into the fragment arguments, and onAttach takes the host context as
 * the ActionListener. onCreateView inflates and binds the views and fills them from the arguments.
 * The click handlers forward to the listener until onDetach clears it; clicks do not dismiss the
 * dialog, so the host must.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;

public class InteractiveDialog extends AppCompatDialogFragment {

  private static final String ARG_MESSAGE = "ARG_MESSAGE";
  private static final String ARG_POSITIVE_TEXT = "ARG_POSITIVE_TEXT";
  private static final String ARG_NEGATIVE_TEXT = "ARG_NEGATIVE_TEXT";
  private static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";

  @BindView(R.id.positive)
  TextView positiveBtn;
  @BindView(R.id.negative)
  TextView negativeBtn;
  @BindView(R.id.dialog_message)
  TextView messageTextView;

  private Unbinder unbinder;
  private ActionListener listener;
  private int requestCode;

  /**
   * Arguments survive recreation of the fragment, unlike constructor fields; the request code lets
   * one host tell several dialogs apart.
   */
  public static InteractiveDialog newInstance(String message, String positiveText,
      String negativeText, int requestCode) {
    InteractiveDialog fragment = new InteractiveDialog();
    Bundle args = new Bundle();
    args.putString(ARG_MESSAGE, message);
    args.putString(ARG_POSITIVE_TEXT, positiveText);
    args.putString(ARG_NEGATIVE_TEXT, negativeText);
    args.putInt(ARG_REQUEST_CODE, requestCode);
    fragment.setArguments(args);
    return fragment;
  }

  // Attach: the host context must implement ActionListener.
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (ActionListener) context;
    } catch (ClassCastException e) {
      // Rethrown with the host's description, so the failure names the class that lacks the
      // interface.
      throw new ClassCastException(context.toString() + " must implement Listener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Dialog style 1 with the transparent theme
    setStyle(1, R.style.Theme_Transparent);

    if (getArguments() != null) {
      // Without arguments the request code stays 0.
      requestCode = getArguments().getInt(ARG_REQUEST_CODE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.view_cfca_dialog, container, false);
    unbinder = ButterKnife.bind(this, view);

    if (getArguments() != null) {
      messageTextView.setText(getArguments().getString(ARG_MESSAGE));
      positiveBtn.setText(getArguments().getString(ARG_POSITIVE_TEXT));
      negativeBtn.setText(getArguments().getString(ARG_NEGATIVE_TEXT));
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views once the view is gone; onCreateView binds them again.
    unbinder.unbind();
  }

  @OnClick(R.id.positive)
  public void onPositiveClicked() {
    // After onDetach the listener is null, so clicks are dropped.
    if (listener != null) {
      listener.onPositive(requestCode);
    }
  }

  @OnClick(R.id.negative)
  public void onNegativeClicked() {
    if (listener != null) {
      listener.onNegative(requestCode);
    }
  }

  public interface ActionListener {

    void onPositive(int requestCode);

    void onNegative(int requestCode);
  }

  /**
   * No-op implementation for hosts that need nothing from either button.
   */
  public static class EmptyActionListener implements ActionListener {

    @Override
    public void onPositive(int requestCode) {
    }

    @Override
    public void onNegative(int requestCode) {
    }
  }
}
