/*
 * Screen with an optional title and a single authenticate button whose click is passed to the
 * host. The title travels through the fragment arguments from newInstance to onCreate and is shown
 * in onCreateView. NotAuthenticatedListener is taken from the host Context on attach and released
 * on detach. ButterKnife binds the button's click when the view is created and releases the
 * binding when the view is destroyed.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

public class NotAuthenticatedFragment extends AppFragment {
    private static final String ARG_TITLE = "ARG_TITLE";
    private Unbinder unbinder;
    private String title;
    private NotAuthenticatedListener listener;

    public static NotAuthenticatedFragment newInstance(String title) {
        NotAuthenticatedFragment fragment = new NotAuthenticatedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement NotAuthenticatedListener, or attaching throws a
            // ClassCastException.
            listener = (NotAuthenticatedListener) context;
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
            // A missing or null title becomes an empty string. Without arguments, title stays
            // null.
            title = getArguments().getString(ARG_TITLE, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a non-empty title is shown, so an empty one leaves the status as it was.
        if (!StringUtils.isEmpty((CharSequence) title)) {
            showStatus(title);
        }
        View root = inflater.inflate(R.layout.fragment_not_authenticated, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the button's click listener that was set up by the bind in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_authenticate)
    public void onAuthenticateClicked() {
        // Ignores clicks after detach, when the listener has been cleared.
        if (listener != null && isAdded()) {
            listener.onAuthenticateRequested();
        }
    }

    public interface NotAuthenticatedListener {
        void onAuthenticateRequested();
    }
}
