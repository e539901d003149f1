/*
 * A dialog fragment with two options, take a photo or pick one from the album, for one side chosen
 * by an int argument. A side of 0 routes to the front callbacks and any other value to the back
 * ones. The hosting context must implement UploadListener: onAttach casts it, and onDetach drops
 * it, so clicks after detach do nothing. The click methods are wired to the layout through the
 * ButterKnife binding made in onCreateView.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;

public class UploadIdCardDialog extends DialogFragment {
    private static final String ARG_WHICH_SIDE = "ARG_WHICH_SIDE";
    private int side;
    private UploadListener listener;
    private Unbinder unbinder;

    public static UploadIdCardDialog newInstance(int side) {
        UploadIdCardDialog dialog = new UploadIdCardDialog();
        Bundle b = new Bundle();
        b.putInt(ARG_WHICH_SIDE, side);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement UploadListener fails at attach time with a
            // ClassCastException naming the context.
            listener = (UploadListener) context;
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
        // When getArguments() is null, side keeps its default of 0, which means the front.
        if (null != getArguments()) {
            // Without an ARG_WHICH_SIDE entry, getInt returns 0, which selects the front
            // callbacks.
            side = getArguments().getInt(ARG_WHICH_SIDE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog's window gets its content, so it is done here,
        // before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_upload_id_card, container, true);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.layout_take_photo)
    public void takePhoto() {
        if (listener != null) {
            // Any side other than 0, for example 1 or 2, calls the back callback.
            if (side == 0) listener.onTakePhotoFront();
            else listener.onTakePhotoBack();
        }
    }

    @OnClick(R.id.layout_photo_album)
    public void choosePhoto() {
        if (listener != null) {
            if (side == 0) listener.onChoosePhotoFront();
            else listener.onChoosePhotoBack();
        }
    }

    public interface UploadListener {
        void onTakePhotoFront();
        void onTakePhotoBack();
        void onChoosePhotoFront();
        void onChoosePhotoBack();
    }
}
