/*
 * Shows a non-cancelable, untitled loading dialog whose single line of text is the message passed
 * to newInstance. The message travels through the fragment arguments and is read back in
 * onCreateView once the layout is inflated and bound. onDestroyView releases that binding.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;

public class RequestLoadDialog extends android.support.v7.app.AppCompatDialogFragment {

    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    @BindView(R.id.view_request_dialog_message)
    TextView messageTextView;
    private Unbinder binder;

    /**
     * The message goes into the arguments bundle rather than a field, so it is still there when
     * the system recreates the fragment.
     */
    public static RequestLoadDialog newInstance(String msg) {
        RequestLoadDialog messageFragment = new RequestLoadDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, msg);
        messageFragment.setArguments(args);
        return messageFragment;
    }

    /** 创建时设置无标题透明样式, 且不可取消 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.Theme_Transparent);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_request_dialog, container, false);
        binder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The loading string is the fallback when the key is absent or was stored as null,
            // e.g. after newInstance(null).
            messageTextView.setText(getArguments().getString(ARG_MESSAGE, getString(R.string.loading)));
        }
        return view;
    }

    /** 销毁视图时解除绑定 */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binder is assigned only in onCreateView, so this assumes that ran first; a second unbind
        // throws IllegalStateException.
        binder.unbind();
    }

}
