/*
 * Collects a real name and an ID number in two text fields and hands both strings to the hosting
 * activity. The host must implement PersonalInfoListener, which onAttach checks by casting, and
 * the reference is dropped in onDetach. The Next button starts disabled and is recomputed by
 * onIdNoChanged, which ButterKnife calls on every text change in either field and which also runs
 * once after any prefill from the arguments. Pressing Next hides the keyboard and passes the
 * current text of both fields, unmodified, to the listener.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;

public class PersonalInfoFragment extends AppFragment {

    public interface PersonalInfoListener {
        void onPersonalInfoSubmitted(String realName, String idNo);
    }

    @BindView(R.id.input_real_name)
    EditText inputRealName;

    @BindView(R.id.input_id_no)
    EditText inputIdNo;

    @BindView(R.id.btn_next)
    View viewNext;

    private Unbinder unbinder;
    private PersonalInfoListener listener;

    /**
     * The keys written here are the ones onCreateView reads back to prefill the two fields.
     */
    public static PersonalInfoFragment newInstance(String realName, String idNo) {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        Bundle args = new Bundle();
        args.putString("REAL_NAME", realName);
        args.putString("ID_NO", idNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails here at attach time, with its own
            // name in the message, rather than later at the first click.
            listener = (PersonalInfoListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click arriving after detach is dropped by the null check in
        // onNextClicked.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.personal_info);
        View rootView = inflater.inflate(R.layout.fragment_personal_info, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        // Stays disabled until onIdNoChanged sees both fields non-empty; with no arguments the
        // user must type into both first.
        viewNext.setEnabled(false);

        // Prefill the inputs from the arguments when they are given
        if (getArguments() != null) {
            inputRealName.setText(getArguments().getString("REAL_NAME"));
            inputIdNo.setText(getArguments().getString("ID_NO"));
            // Next is recomputed from the prefilled text; any later edit to either field recomputes
            // it again.
            onIdNoChanged();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the text watchers and click listener and nulls the bound view fields, so no view
        // may be used after this point.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The title is set again whenever a hide/show transaction makes this fragment visible,
            // because another fragment may have changed it meanwhile.
            showStatusRes(R.string.personal_info);
        }
    }

    @OnTextChanged({R.id.input_real_name, R.id.input_id_no})
    public void onIdNoChanged() {
        // Example: name "A" with an empty ID gives false and disables Next; once the ID has one
        // character, both lengths are non-zero and Next is enabled.
        viewNext.setEnabled(inputIdNo.getText().length() != 0 && inputRealName.getText().length() != 0);
    }

    @OnClick(R.id.btn_next)
    public void onNextClicked() {
        // The keyboard is hidden even when no listener is attached and nothing is submitted.
        DeviceUtils.hideKeyboard(this.getActivity());
        if (listener != null && isAdded()) {
            listener.onPersonalInfoSubmitted(inputRealName.getText().toString(), inputIdNo.getText().toString());
        }
    }

}
