/*
 * Has the user draw a swipe lock pattern twice on two SwipeLockViews, one visible at a time, and
 * hands the confirmed view to the host activity. One listener serves both views. A pattern error
 * shows a message and leaves the same view showing. The first valid pattern switches to the second
 * view, and the second pattern is checked against the first. The turnOn argument picks the title
 * and is passed back to the host, which must implement SwipeLockSetListener; resetSwipeLock
 * restarts entry.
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
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.SwipeLockHelper;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

public class SetSwipeLockFragment extends AppFragment {
  /**
   * Bundle key for turnOn, written by newInstance and read in onCreate.
   */
  private static final String TURN_ON = "TURN_ON";

  private SwipeLockSetListener listener;
  private boolean turnOn = true;
  private Unbinder unbinder;

  @BindView(R.id.swipelock_first) SwipeLockView swipeLockViewFirst;
  @BindView(R.id.swipelock) SwipeLockView swipeLockViewSecond;
  @BindView(R.id.text_hint) TextView hintTextView;

  public static SetSwipeLockFragment newInstance(boolean on) {
    SetSwipeLockFragment fragment = new SetSwipeLockFragment();
    Bundle args = new Bundle();
    args.putBoolean(TURN_ON, on);
    fragment.setArguments(args);
    return fragment;
  }

  public interface SwipeLockSetListener {
    void onSwipeLockSet(SwipeLockView swipeLockView, boolean turnOn);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (SwipeLockSetListener) context;
    } catch (ClassCastException e) {
      // A host that lacks SwipeLockSetListener fails at attach time, and the message names the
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
      // turnOn stays true if there are no arguments or the key is absent.
      turnOn = getArguments().getBoolean(TURN_ON, true);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
    // true titles the screen for opening the lock, false for changing it.
    showStatusRes(turnOn ? R.string.open_swipelock : R.string.change_swipelock);
    View view = inflater.inflate(R.layout.fragment_set_swipelock, container, false);
    unbinder = ButterKnife.bind(this, view);

    // The flag is true when turning on or when accountStore reports biometrics enabled. Both views
    // get identical settings so their inputs can be compared.
    SwipeLockHelper.initSwipeLockDetailed(swipeLockViewFirst, getActivity(),
                                          turnOn || accountStore.isBiometricEnabled(), true);
    SwipeLockHelper.initSwipeLockDetailed(swipeLockViewSecond, getActivity(),
                                          turnOn || accountStore.isBiometricEnabled(), true);
    swipeLockViewFirst.setSwipeLockListener(swipeLockListener);
    swipeLockViewSecond.setSwipeLockListener(swipeLockListener);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Clears both views and shows the first. If clear throws, the error is logged and the visibility
   * changes after it are skipped.
   */
  public void resetSwipeLock() {
    showHint(getString(R.string.reset_swipelock));
    try {
      swipeLockViewFirst.clear();
      swipeLockViewSecond.clear();
      swipeLockViewFirst.setVisibility(View.VISIBLE);
      swipeLockViewSecond.setVisibility(View.GONE);
    } catch (CodeException e) {
      Logger.error(SetSwipeLockFragment.class,
                   "Clear swipe lock failed: " + Integer.toHexString(e.getCode()));
    }
  }

  public void showError(String s) {
    // Public so the host can show its own error text in red. showHint uses gray.
    hintTextView.setTextColor(Color.RED);
    hintTextView.setText(s);
  }

  private void showHint(String s) {
    hintTextView.setTextColor(getResources().getColor(R.color.color_gray));
    hintTextView.setText(s);
  }

  private SwipeLockView.SwipeLockListener swipeLockListener = new SwipeLockView.SwipeLockListener() {
    @Override public void onSwipeStart() {
    }

    @Override public void onSwipeFinish(SwipeLockView swipeLockView, CodeException exception) {
      // A null exception or code 0 counts as success. Any other code marks the path as an error
      // and picks a message by code; unlisted codes ask the user to re-enter.
      if (exception != null && exception.getCode() != 0) {
        SwipeLockHelper.showErrorPath(swipeLockView);
        switch (exception.getCode()) {
          case -1342111736:
            showError(getString(R.string.input_too_short));
            break;
          case -1342111735:
            showError(getString(R.string.kind_num_too_less));
            break;
          default:
            showError(getString(R.string.reenter));
            break;
        }
      } else {
        // The first valid pattern only moves on to confirmation; nothing is compared yet.
        if (swipeLockView == swipeLockViewFirst) {
          //first swipelock finish, go to confirm
          showHint(getString(R.string.swipe_input_again));
          swipeLockViewFirst.setVisibility(View.GONE);
          swipeLockViewSecond.setVisibility(View.VISIBLE);
        } else {
          //second swipelock finish, compare with first
          try {
            // On mismatch only the second view is cleared, so the user retries the confirmation
            // without redrawing the first pattern.
            if (swipeLockViewFirst.checkInputValueMatch(swipeLockViewSecond)) {
              notifySwipeLockSet();
            } else {
              SwipeLockHelper.showErrorPath(swipeLockView);
              showError(getString(R.string.swipe_not_same));
              swipeLockView.clear();
            }
          } catch (CodeException e) {
            // A failed comparison is only logged, and the views keep their state.
            Logger.error(SetSwipeLockFragment.class,
                         "SwipeLock error: " + Integer.toHexString(e.getCode()));
          }
        }
      }
    }
  };

  /**
   * The second view is handed over because its input matched the first. Nothing is sent when the
   * listener is null or the fragment is not added.
   */
  private void notifySwipeLockSet() {
    if (listener != null && isAdded()) {
      listener.onSwipeLockSet(swipeLockViewSecond, turnOn);
    }
  }
}
