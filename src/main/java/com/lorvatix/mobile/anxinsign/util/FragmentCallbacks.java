/*
 * Passes status, error and title requests from a fragment's code to its host activity, which is
 * looked up again on each call, so a request made while the fragment has no activity is simply
 * lost. The message methods cast the activity to BaseActivity, so the host must be one. The title
 * methods use plain Activity and work with any host.
 */
package com.lorvatix.mobile.anxinsign.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.lorvatix.mobile.anxinsign.base.BaseActivity;

/**
 * Forwards UI requests to the activity from host.getActivity(). Every method does nothing when host is null
 * or getActivity() gives null, so callers need no lifecycle checks.
 */
public final class FragmentCallbacks {
	private final Fragment host;

	public FragmentCallbacks(Fragment host) {
		this.host = host;
	}

	public void showError(Throwable e) {
		if (host == null) {
			return;
		}
		BaseActivity activity = (BaseActivity) host.getActivity();
		if (activity == null) {
			return;
		}
		activity.showError(e);
	}

	public void showToast(String msg) {
		if (host == null) {
			return;
		}
		BaseActivity activity = (BaseActivity) host.getActivity();
		if (activity == null) {
			return;
		}
		// The text goes to the activity's loading indicator, not to a toast.
		activity.showLoading(msg);
	}

	public void showToastRes(int msg) {
		if (host == null) {
			return;
		}
		BaseActivity activity = (BaseActivity) host.getActivity();
		if (activity == null) {
			return;
		}
		// The resource id is resolved against the activity's resources before it is shown.
		activity.showLoading(activity.getString(msg));
	}

	public void hideProgress() {
		if (host == null) {
			return;
		}
		BaseActivity activity = (BaseActivity) host.getActivity();
		if (activity == null) {
			return;
		}
		activity.dismissLoading();
	}

	public void showDialog(String msg) {
		if (host == null) {
			return;
		}
		BaseActivity activity = (BaseActivity) host.getActivity();
		if (activity == null) {
			return;
		}
		// The activity shows this as a toast, not as a dialog.
		activity.showToast(msg);
	}

	public void setStatusRes(int msg) {
		if (host == null) {
			return;
		}
		BaseActivity activity = (BaseActivity) host.getActivity();
		if (activity == null) {
			return;
		}
		// The resource id is passed unchanged to the activity's showToastRes.
		activity.showToastRes(msg);
	}

	public void setTitleRes(int res) {
		if (host == null) {
			return;
		}
		Activity activity = host.getActivity();
		if (activity == null) {
			return;
		}
		activity.setTitle(res);
	}

	public void setTitle(String title) {
		if (host == null) {
			return;
		}
		Activity activity = host.getActivity();
		if (activity == null) {
			return;
		}
		activity.setTitle(title);
	}
}
