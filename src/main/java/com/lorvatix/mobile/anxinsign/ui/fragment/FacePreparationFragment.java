/*
 * Shows a fixed layout with a recognize button and passes the tap to the host activity, which must
 * implement FacePreparationListener or attaching fails with a ClassCastException naming the
 * context. It keeps no state beyond the view binding and the listener, and newInstance sets no
 * arguments.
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

/**
 * 人脸识别前的准备页面.
 */
public class FacePreparationFragment extends AppFragment {

    private Unbinder unbinder;
    private FacePreparationListener listener;

    public FacePreparationFragment() {
        // Required empty public constructor.
    }

    public static FacePreparationFragment newInstance() {
        FacePreparationFragment f = new FacePreparationFragment();
        return f;
    }

    public interface FacePreparationListener {
        void onRecognizeFace();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (FacePreparationListener) context;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The status text is set on each view creation and set again from onHiddenChanged.
        showStatusRes(R.string.recognize_face);
        final View view = inflater.inflate(R.layout.fragment_face_preparation, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, so the button no longer calls
        // onRecognizeFaceClicked.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean visibleToUser) {
        super.onHiddenChanged(visibleToUser);
        // The platform passes true when the fragment is hidden, so this runs when it is shown
        // again.
        if (!visibleToUser) {
            showStatusRes(R.string.recognize_face);
        }
    }

    @OnClick(R.id.button_recognize)
    public void onRecognizeFaceClicked() {
        // The click is ignored when no listener is attached or isAdded() is false.
        if (listener != null && isAdded()) {
            listener.onRecognizeFace();
        }
    }
}
