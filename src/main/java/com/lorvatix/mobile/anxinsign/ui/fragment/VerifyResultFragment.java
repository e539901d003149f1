/*
 * Shows a list of signature verification results. newInstance stores the list as a parcelable
 * argument and onCreate reads it back. onCreateView binds the RecyclerView and fills it through a
 * VerifyResultAdapter with a vertical LinearLayoutManager. This depends on the fragment lifecycle
 * running onCreate before onCreateView, so results is already set when the adapter receives it.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.VerifyResultAdapter;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;

import java.util.ArrayList;

public class VerifyResultFragment extends AppFragment {


    public static VerifyResultFragment newInstance(ArrayList<VerifySignatureResult> verifySignatureResults) {
        VerifyResultFragment fragment = new VerifyResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("VERIFY_RESULT_LIST", verifySignatureResults);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Null when the fragment has no arguments; it is handed to the adapter unchanged.
     */
    private ArrayList<VerifySignatureResult> results;

    @BindView(R.id.verify_result_list)
    RecyclerView resultList;

    private Unbinder unbinder;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks this fragment as contributing no options menu items.
        setHasOptionsMenu(false);
        showStatusRes(R.string.verify_message);
        View view = inflater.inflate(R.layout.fragment_verify_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        VerifyResultAdapter adapter = new VerifyResultAdapter(view.getContext(), results);
        resultList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        resultList.setAdapter(adapter);
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            results = getArguments().getParcelableArrayList("VERIFY_RESULT_LIST");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears resultList. unbind throws if called twice, so it pairs with the single bind in
        // onCreateView.
        unbinder.unbind();
    }
}
