/*
 * Asks the user to redraw the current swipe pattern before it is turned off or changed, and
 * reports the outcome to the host activity. A boolean argument picks the title and is passed back
 * in each callback, so the host knows which of the two flows is running. SwipeLockView calls the
 * listener when a swipe ends. A nonzero CodeException code draws the error path and a red hint;
 * otherwise success goes to SwipeLockActionListener. The forget link sends onForgetRequested, and
 * both callbacks are dropped once the fragment is detached.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.SwipeLockHelper;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

public class VerifySwipeLockFragment extends AppFragment {

  @BindView(R.id.swipelock)
  SwipeLockView swipeLockView;

  @BindView(R.id.text_hint)
  TextView hintTextView;

  private Unbinder unbinder;

  private boolean turnOffSwipeLock;

  private SwipeLockActionListener listener;

  public static VerifySwipeLockFragment newInstance(boolean turnOffSwipeLock) {
    VerifySwipeLockFragment fragment = new VerifySwipeLockFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("ARG_TURN_OFF_SWIPELOCK", turnOffSwipeLock);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (SwipeLockActionListener) context;
    } catch (ClassCastException e) {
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
    if (getArguments() != null) {
      // Missing arguments leave the flag false, which selects the change flow.
      turnOffSwipeLock = getArguments().getBoolean("ARG_TURN_OFF_SWIPELOCK", false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    showStatusRes(turnOffSwipeLock ? R.string.close_swipelock : R.string.change_swipelock);
    View view = inflater.inflate(R.layout.fragment_verify_swipelock, container, false);
    // Binding must come before showNormalHint, which writes to hintTextView; onDestroyView
    // releases it through unbinder.
    unbinder = ButterKnife.bind(this, view);
    showNormalHint(getString(R.string.please_input_old_swpie));
    SwipeLockHelper.initSwipeLock(swipeLockView, getActivity(), accountStore.isPushEnabled());
    swipeLockView.setSwipeLockListener(swipeLockListener);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Built as a field initializer, so it already exists when onCreateView registers it.
   */
  private SwipeLockView.SwipeLockListener swipeLockListener =
      new SwipeLockView.SwipeLockListener() {
        @Override
        public void onSwipeFinish(SwipeLockView swipeLockView, CodeException exception) {
          // A null exception or code 0 counts as a correct pattern. Any other code is a failure,
          // and codes without their own case get the generic reenter hint.
          if (exception != null && exception.getCode() != 0) {
            SwipeLockHelper.showErrorPath(swipeLockView);
            switch (exception.getCode()) {
              // pattern too short
              case -1342111736:
                showErrorHint(getString(R.string.input_too_short));
                break;
              // too few distinct points
              case -1342111735:
                showErrorHint(getString(R.string.kind_num_too_less));
                break;
              default: {
                showErrorHint(getString(R.string.reenter));
                break;
              }
            }
          } else {
            onVerifySuccess();
          }
        }

        @Override
        public void onSwipeStart() {}
      };

  /**
   * Red text marks failures; showNormalHint restores the gray used for the first prompt.
   */
  public void showErrorHint(String content) {
    hintTextView.setTextColor(Color.RED);
    hintTextView.setText(content);
  }

  private void showNormalHint(String content) {
    hintTextView.setTextColor(getResources().getColor(R.color.color_gray));
    hintTextView.setText(content);
  }

  private void onVerifySuccess() {
    // A swipe can finish after detach; the result is then dropped.
    if (listener == null || !isAdded()) {
      return;
    }
    listener.onSwipeLockVerified(swipeLockView, turnOffSwipeLock);
  }

  @OnClick(R.id.text_forget_swipelock)
  public void onForgetSwipeLock() {
    if (listener == null || !isAdded()) {
      return;
    }
    listener.onForgetRequested(turnOffSwipeLock);
  }

  /**
   * The host activity must implement this, or onAttach throws ClassCastException.
   */
  public interface SwipeLockActionListener {

    void onSwipeLockVerified(SwipeLockView swipeLockView, boolean turnOffSwipeLock);

    void onForgetRequested(boolean turnOffSwipeLock);
  }
}
