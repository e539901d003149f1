/*
 * Shows one refusal reason as text on its own screen. newInstance stores the reason string in the
 * fragment's arguments, and onCreate reads it back into a field. onCreateView then sets the status
 * title, binds the text view and fills it, and onDestroyView releases that binding. Because the
 * reason travels in the arguments bundle, it is still available when the system recreates the
 * fragment.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;

public class ContractRefuseReasonFragment extends AppFragment {

    /**
     * Bundle key shared by newInstance and onCreate; both must use the same key for the reason to
     * arrive.
     */
    private static final String ARG_REFUSE_REASON = "ARG_REFUSE_REASON";

    @BindView(R.id.text_refuse_reason) TextView textRefuseReason;
    private Unbinder unbinder;

    private String refuseReason;

    public ContractRefuseReasonFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ContractRefuseReasonFragment.
     */
    public static ContractRefuseReasonFragment newInstance(String reason) {
        ContractRefuseReasonFragment fragment = new ContractRefuseReasonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REFUSE_REASON, reason);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle, refuseReason stays null, and the text view is then set to null
        // text.
        if (getArguments() != null) {
            refuseReason = getArguments().getString(ARG_REFUSE_REASON);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status title is set again each time the view is rebuilt, for example when the
        // fragment is shown again from the back stack.
        showStatusRes(R.string.refuse_reason);
        View root = inflater.inflate(R.layout.fragment_contract_refuse_reason, container, false);
        unbinder = ButterKnife.bind(this, root);

        textRefuseReason.setText(refuseReason);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is assigned only in onCreateView, so this relies on that method having run
        // for the same view.
        unbinder.unbind();
    }
}
