/*
 * Shows one list of filter options and reports the tapped option back to the host. Each factory
 * stores a FilterField ordinal and the position to preselect. onCreate turns the ordinal back into
 * the enum, and onCreateView picks the matching option array from ContractConstants, gives it to a
 * SelectableRecyclerAdapter and marks the preselected row. A tap reaches onItemSelected, which
 * passes the option text, its FilterField and its position to the ContractTypeListener host. The
 * title comes from SEARCH_FIELD_LABELS at the same ordinal and is reapplied whenever the fragment
 * is shown again after being hidden.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.SelectableRecyclerAdapter;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.HorizontalDivider;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import java.util.Arrays;

/**
 * 选择合同和证书的fragment
 */
public class ChoiceContractAndCertTypeFragment extends AppFragment {

    private static final String ARG_FRAGMENT_TAG = "ARG_FRAGMENT_TAG";
    private static final String ARG_INDEX = "ARG_INDEX";

    private ContractTypeListener listener;
    /**
     * Chooses both the option list and the FilterField reported with each selection. It stays null
     * until onCreate reads the arguments.
     */
    private ContractConstants.FilterField contractType;
    /**
     * The list position to preselect. It is 0 when the argument is absent, because getInt defaults
     * to 0.
     */
    private int index;

    public interface ContractTypeListener {
        void onContractTypeSelected(String selectedType, ContractConstants.FilterField field, int position);
    }

    @BindView(R.id.recycler_view)
    RecyclerView typeListView;

    /**
     * 证书筛选子页面
     */
    public static ChoiceContractAndCertTypeFragment newCertificateInstance(int index) {
        ChoiceContractAndCertTypeFragment fragment = new ChoiceContractAndCertTypeFragment();
        Bundle args = new Bundle();
        // Stored as an ordinal, so the order of the FilterField constants must not change between
        // writing and reading this Bundle.
        args.putInt(ARG_FRAGMENT_TAG, ContractConstants.FilterField.CERTIFICATE.ordinal());
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 合同筛选子页面
     */
    public static ChoiceContractAndCertTypeFragment newContractInstance(int index) {
        ChoiceContractAndCertTypeFragment fragment = new ChoiceContractAndCertTypeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TAG, ContractConstants.FilterField.CONTRACT.ordinal());
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 合同搜索页面
     */
    public static ChoiceContractAndCertTypeFragment newContractSearchInstance(int index) {
        ChoiceContractAndCertTypeFragment fragment = new ChoiceContractAndCertTypeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TAG, ContractConstants.FilterField.CONTRACT_FOR_SEARCH.ordinal());
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }


    //以下是onAttach
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails here, and the rethrown
            // ClassCastException names the context.
            listener = (ContractTypeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // values()[ordinal] maps the number back to the constant. A missing key gives 0, the
            // first constant, and an ordinal past the end throws ArrayIndexOutOfBoundsException.
            contractType = ContractConstants.FilterField.values()[getArguments().getInt(ARG_FRAGMENT_TAG, 0)];
            index = getArguments().getInt(ARG_INDEX);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title is applied here and again in onHiddenChanged, because a fragment that is
        // hidden and then shown gets no new onCreateView.
        applyTitle();
        View viewGroup = inflater.inflate(R.layout.fragment_choicetype,
                container, false);
        ButterKnife.bind(this, viewGroup);

        // CONTRACT_TYPES is the fallback for any FilterField without a case below.
        String[] t = ContractConstants.CONTRACT_TYPES;
        switch (contractType) {
            case CONTRACT: {
                t = ContractConstants.CONTRACT_TYPES;
                break;
            }
            case CERTIFICATE: {
                t = ContractConstants.CERTIFICATE_TYPES;
                break;
            }
            case CONTRACT_STATUS: {
                t = ContractConstants.CONTRACT_STATUS_OPTIONS;
                break;
            }
            case CONTRACT_CREATE_TIME: {
                t = ContractConstants.TIME_RANGE_OPTIONS;
                break;
            }
            case CONTRACT_FOR_SEARCH: {
                t = ContractConstants.CONTRACT_TYPES_WITH_ANY;
                break;
            }
        }

        // this::onItemSelected is the adapter's selection callback and receives the option text
        // and its position.
        SelectableRecyclerAdapter adapter =
                new SelectableRecyclerAdapter(this::onItemSelected,Arrays.asList(t));

        typeListView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        typeListView.setLayoutManager(layoutManager);
        HorizontalDivider horizontalDivider = new HorizontalDivider(getContext());
        typeListView.addItemDecoration(horizontalDivider);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a
        // layout pass on item updates.
        typeListView.setHasFixedSize(true);
        // Set after the adapter is attached. For example, newContractInstance(2) preselects the
        // third entry of CONTRACT_TYPES.
        adapter.setSelectedPosition(index);


        return viewGroup;
    }

    /**
     * Each case reports the same FilterField as contractType, so the host learns which list the
     * option came from. Nothing is sent once the fragment is detached or not added.
     */
    private void onItemSelected(String item, int position) {
        if (listener != null && isAdded()) {
            switch (contractType) {
                case CONTRACT: {
                    listener.onContractTypeSelected(item, ContractConstants.FilterField.CONTRACT, position);
                    break;
                }
                case CERTIFICATE: {
                    listener.onContractTypeSelected(item, ContractConstants.FilterField.CERTIFICATE, position);
                    break;
                }
                case CONTRACT_STATUS: {
                    listener.onContractTypeSelected(item, ContractConstants.FilterField.CONTRACT_STATUS, position);
                    break;
                }
                case CONTRACT_CREATE_TIME: {
                    listener.onContractTypeSelected(item, ContractConstants.FilterField.CONTRACT_CREATE_TIME, position);
                    break;
                }
                case CONTRACT_FOR_SEARCH: {
                    listener.onContractTypeSelected(item, ContractConstants.FilterField.CONTRACT_FOR_SEARCH, position);
                    break;
                }

            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            applyTitle();
        }
    }

    private void applyTitle() {
        // Shows a title only when the ordinal falls inside SEARCH_FIELD_LABELS and that label is
        // non-empty. For example, ordinal 4 with a 3-entry label array leaves the title unchanged.
        if (contractType != null && contractType.ordinal() < ContractConstants.SEARCH_FIELD_LABELS.length
                && !StringUtils.isEmpty(ContractConstants.SEARCH_FIELD_LABELS[contractType.ordinal()]))
            showStatus(ContractConstants.SEARCH_FIELD_LABELS[contractType.ordinal()]);
    }

}
