/*
 * Shows a titled single-choice list of option strings in a dialog and reports the tapped item to
 * the hosting activity. Each static factory stores a list kind, a preselected index and a title in
 * the arguments, and onCreate reads them back. onCreateView fills a SelectableRecyclerAdapter with
 * the strings that getOptions picks for that kind. A tap goes through notifyItemChosen to the
 * Listener that onAttach takes from the activity.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.SelectableRecyclerAdapter;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.ContractConstants.FilterField;
import com.lorvatix.mobile.anxinsign.util.HorizontalDivider;

import java.util.Arrays;
import java.util.List;

/**
 * Common List Dialog.
 */
public class ListDialog extends BaseFragment {

    /**
     * The four factories differ only in the FilterField they store. It is stored as its ordinal,
     * so reordering FilterField changes which list a stored bundle opens.
     */
    public static ListDialog newContractStatusDialog(int selectedPosition, String title) {
        ListDialog dialog = new ListDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TAG, FilterField.CONTRACT_STATUS.ordinal());
        args.putInt(ARG_INDEX, selectedPosition);
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    public static ListDialog newContractCreateTimeDialog(int selectedPosition, String title) {
        ListDialog dialog = new ListDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TAG, FilterField.CONTRACT_CREATE_TIME.ordinal());
        args.putInt(ARG_INDEX, selectedPosition);
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    public static ListDialog newSearchContentDialog(int selectedPosition, String title) {
        ListDialog dialog = new ListDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TAG, FilterField.SEARCH_CONTENT.ordinal());
        args.putInt(ARG_INDEX, selectedPosition);
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    public static ListDialog newPaywayTypeDialog(int selectedPosition, String title) {
        ListDialog dialog = new ListDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TAG, FilterField.PAYWAY_TYPE.ordinal());
        args.putInt(ARG_INDEX, selectedPosition);
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * callback for delegating the selected item
     */
    public interface Listener {
        /**
         * Receives the chosen option string, the list kind it came from and its position in that
         * list.
         */
        void onContractTypeSelected(String contractType, FilterField fieldType, int position);
    }


    private static final String ARG_FRAGMENT_TAG = "ARG_FRAGMENT_TAG";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_INDEX = "ARG_INDEX";

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ListDialog.Listener listener;


    /* Arguments from parent */
    private FilterField listType;
    private String title;
    private int selectedIndex;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement Listener; otherwise attaching fails with a
            // ClassCastException that names the context.
            listener = (ListDialog.Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so notifyItemChosen drops any later selection.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The ordinal indexes FilterField.values(). A missing tag gives 0, the first constant,
            // and an index out of range throws ArrayIndexOutOfBoundsException.
            int arg = getArguments().getInt(ARG_FRAGMENT_TAG, 0);
            listType = FilterField.values()[arg];
            selectedIndex = getArguments().getInt(ARG_INDEX);
            // A missing or null title falls back to the please-choose string.
            title = getArguments().getString(ARG_TITLE, getString(R.string.please_choose));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Removes the window's own title bar, so textTitle is the only heading above the list.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_list, container, false);
        ButterKnife.bind(this, root);
        textTitle.setText(title);

        adapter = new SelectableRecyclerAdapter(
                (contractType, position) -> notifyItemChosen(contractType, position),
                getOptions(listType));
        // Marks the preselected row. The adapter's click callback sends each tap to
        // notifyItemChosen.
        adapter.setSelectedPosition(selectedIndex);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        HorizontalDivider decoration = new HorizontalDivider(getContext());
        recyclerView.addItemDecoration(decoration);

        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        return root;
    }

    private SelectableRecyclerAdapter adapter;

    /**
     * The event is dropped when no listener is attached or the fragment is not added, for example
     * after onDetach.
     */
    private void notifyItemChosen(String filterField, int index) {
        if (listener != null && isAdded()) {
            listener.onContractTypeSelected(filterField, listType, index);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the dialog spans the screen width and wraps its content height;
        // it is skipped when the window is null.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Maps a list kind to its option array. The starting value makes CONTRACT_TYPES the result for
     * any kind without a case. Arrays.asList wraps the constant array, so the list has a fixed
     * size and writes go through to the array.
     */
    private static List<String> getOptions(FilterField listType) {
        String[] options = ContractConstants.CONTRACT_TYPES;
        switch (listType) {
            case CONTRACT:
                options = ContractConstants.CONTRACT_TYPES;
                break;
            case CERTIFICATE:
                options = ContractConstants.CERTIFICATE_TYPES;
                break;
            case CONTRACT_STATUS:
                options = ContractConstants.CONTRACT_STATUS_OPTIONS;
                break;
            case CONTRACT_CREATE_TIME:
                options = ContractConstants.TIME_RANGE_OPTIONS;
                break;
            case CONTRACT_FOR_SEARCH:
                options = ContractConstants.CONTRACT_TYPES_WITH_ANY;
                break;
            case SEARCH_CONTENT:
                options = ContractConstants.CONTRACT_INFO_LABELS;
                break;
            case PAYWAY_TYPE:
                options = ContractConstants.PAYWAY_OPTIONS;
                break;
        }
        return Arrays.asList(options);
    }
}
