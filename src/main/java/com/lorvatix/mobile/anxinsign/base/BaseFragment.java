package com.lorvatix.mobile.anxinsign.base;

import android.support.v7.app.AppCompatDialogFragment;
import android.widget.Toast;

/**
 * Base of the app's dialogs. Messages show as toasts; the progress goes to the host
 * {@link BaseActivity}.
 */
public abstract class BaseFragment extends AppCompatDialogFragment {

    protected void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(message);
        }
    }

    protected void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
