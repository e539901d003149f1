/*
 * Shows the lock UI: a swipe-pattern pad, a hint line, the user's avatar and two text links. A
 * finished swipe with no error code goes to the host activity through Listener. A swipe that fails
 * locally is marked on the pad and explained in red in the hint line. The activity drives the hint
 * and the pad's visibility back through setSwipeLockVisible and showHint.
 */
package com.lorvatix.mobile.anxinsign.applock;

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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 应用被锁定
 */
public class AppLockFragment extends AppFragment {
	private Unbinder unbinder;

	@BindView(R.id.swipeLockView)
	SwipeLockView swipeLockView;
	@BindView(R.id.text_hint)
	TextView textHint;
	@BindView(R.id.image_profile)
	CircleImageView imageProfile;

	private Listener callback;

	private SwipeLockView.SwipeLockListener swipeLockListener = new SwipeLockView.SwipeLockListener() {
		@Override
		public void onSwipeStart() {

		}

		@Override
		public void onSwipeFinish(SwipeLockView view, CodeException exception) {
			// A null exception and code 0 both count as a well-formed pattern; only then is the
			// pattern sent on for server verification.
			if (exception == null || exception.getCode() == 0) {
				callback.onSwipeLockVerified(view);
			} else {
				SwipeLockHelper.showErrorPath(view);
				// Each known local error code picks its own message; any other code asks the user
				// to re-enter.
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
			}
		}
	};

	public static AppLockFragment newInstance() {
		return new AppLockFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host activity must implement Listener; otherwise attaching fails with a message
			// naming the context.
			callback = (Listener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement Listener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detach the click handlers see a null callback and return early.
		callback = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		showStatusRes(R.string.app_lock);
		View view = inflater.inflate(R.layout.fragment_applock, container, false);
		unbinder = ButterKnife.bind(this, view);
		// Pad setup reads accountStore.isPushEnabled() once per view creation, and the swipe
		// listener is attached only after that setup.
		SwipeLockHelper.initSwipeLock(swipeLockView, getContext(), accountStore.isPushEnabled());
		swipeLockView.setSwipeLockListener(swipeLockListener);

		loadAvatar(imageProfile);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick(R.id.text_login_by_password)
	public void onVerifyPassword() {
		// Also skips when the fragment is not added, so clicks arriving during teardown do
		// nothing.
		if (callback == null || !isAdded()) return;
		callback.onPasswordVerifyRequested();
	}

	@OnClick(R.id.text_login_other_account)
	public void onLoginByOther() {
		if (callback == null || !isAdded()) return;
		callback.onLoginByOtherRequested();
	}

	/**
	 * Views are bound only between onCreateView and onDestroyView; this method and showHint use
	 * them directly. A CodeException thrown inside is swallowed, leaving any visibility change
	 * already made in place.
	 */
	public void setSwipeLockVisible(boolean visible, boolean colored) {
		try {
			if (visible) {
				swipeLockView.setVisibility(View.VISIBLE);
				swipeLockView.setSwipeLockCircleSelectedDisplayType(colored ? 1005 : 1003);
				showHint(getString(R.string.please_input_swipelock));
			} else {
				// INVISIBLE keeps the pad's layout space, so the rest of the screen does not shift
				// when it hides.
				swipeLockView.setVisibility(View.INVISIBLE);
				showHint("");
			}
		} catch (CodeException ignored) {

		}
	}

	public void showHint(String hint) {
		textHint.setTextColor(getResources().getColor(R.color.color_gray));
		textHint.setText(hint);
	}

	/**
	 * Hints are gray and errors red. Both write the same TextView, so the latest call wins.
	 */
	public void showError(String error) {
		textHint.setTextColor(Color.RED);
		textHint.setText(error);
	}

	public interface Listener {

		void onSwipeLockVerified(SwipeLockView swipeLockView);

		void onPasswordVerifyRequested();

		void onLoginByOtherRequested();
	}
}
