/*
 * Binds AppLockFragment's views and click handlers to the inflated layout, and undoes that in
 * unbind. The constructor writes the three view fields and wires the two text links through
 * debouncing click listeners that call the fragment's handler methods. unbind clears those fields
 * and listeners, so the fragment stops referencing the destroyed views.
 */
package com.lorvatix.mobile.anxinsign.applock;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppLockFragment_ViewBinding implements Unbinder {
	private AppLockFragment target;

	private View loginByPasswordView;
	private View loginOtherAccountView;

	public AppLockFragment_ViewBinding(final AppLockFragment target, View source) {
		this.target = target;

		View view;
		// Each lookup fails if the id is missing or has another type; the quoted text names the
		// field or method in that failure.
		target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
		target.swipeLockView = Utils.findRequiredViewAsType(source, R.id.swipeLockView, "field 'swipeLockView'", SwipeLockView.class);
		target.imageProfile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'imageProfile'", CircleImageView.class);
		view = Utils.findRequiredView(source, R.id.text_login_by_password, "method 'onVerifyPassword'");
		loginByPasswordView = view;
		// The debouncing listener drops rapid repeat taps, so one quick double tap does not open
		// the password dialog twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onVerifyPassword();
			}
		});
		view = Utils.findRequiredView(source, R.id.text_login_other_account, "method 'onLoginByOther'");
		loginOtherAccountView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onLoginByOther();
			}
		});
	}

	@Override
	public void unbind() {
		AppLockFragment target = this.target;
		// A second unbind throws, since the first one nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.textHint = null;
		target.swipeLockView = null;
		target.imageProfile = null;

		loginByPasswordView.setOnClickListener(null);
		loginByPasswordView = null;
		loginOtherAccountView.setOnClickListener(null);
		loginOtherAccountView = null;
	}
}
