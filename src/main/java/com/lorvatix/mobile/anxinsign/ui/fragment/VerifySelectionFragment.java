/*
 * Presents three options, by phone, by email or the artificial option, and forwards the chosen one
 * to the host Activity through SelectionListener. It takes no arguments and keeps no state besides
 * the listener and the unbinder. onAttach obtains the listener, onDetach clears it, and each click
 * handler checks it before calling.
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

public class VerifySelectionFragment extends AppFragment {

    private Unbinder unbinder;

    private SelectionListener listener;


    public static VerifySelectionFragment newInstance() {
        VerifySelectionFragment fragment = new VerifySelectionFragment();
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a SelectionListener makes this cast fail, and the exception is
            // rethrown with a message naming the host.
            listener = (SelectionListener) context;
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
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.choice_find_way);
        View v = inflater.inflate(R.layout.fragment_verify_selection, container, false);
        // Binding attaches only click listeners, because this fragment has no bound view fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }


    @OnClick(R.id.findbyphone)
    public void findByPhone() {
        // Clicks after detach are ignored because listener is null then. They are also ignored
        // when isAdded() is false.
        if (listener != null && isAdded()) {
            listener.onFindByPhone();
        }
    }


    @OnClick(R.id.findbyemail)
    public void findByEmail() {
        if (listener != null && isAdded()) {
            listener.onFindByEmail();
        }
    }


    @OnClick(R.id.findbyartificial)
    public void findByArtificial() {
        if (listener != null && isAdded()) {
            listener.onFindByArtificial();
        }
    }


    /**
     * One callback per option; none of them takes arguments.
     */
    public interface SelectionListener {

        void onFindByPhone();

        void onFindByEmail();

        void onFindByArtificial();

    }

}
