/*
 * Lists purchase orders of one of three detail types (1, 2 or 4) with a total amount and an
 * invoice button. newInstance stores the type and onCreate reads it. onCreateView sets the title,
 * shows an amount of "0", attaches an empty adapter and disables the invoice button. Only after
 * the enter animation ends is the host asked for data, through onDetailsCodeReady with the type
 * mapped by ContractConstants.mapToCode. The host then calls showHistory, which formats the
 * amount, fills the adapter, enables invoicing when the amount is positive and switches between
 * the list and an empty message. An invoice click reports the unmapped detailsType.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.PurchaseHistoryAdapter;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.HorizontalDivider;

import java.util.List;
import java.util.Locale;

public class PurchaseHistoryDetailsFragment extends AppFragment {

    public interface PurchaseHistoryDetailsListener {
        /**
         * The argument is the mapped code from ContractConstants.mapToCode, not the raw
         * detailsType.
         */
        void onDetailsCodeReady(int contractCode);

        void onInvoiceRequested(int contractCode);
    }

    private static final String ARG_DETAILS_TYPE = "ARG_DETAILS_TYPE";

    private PurchaseHistoryDetailsListener listener;

    @BindView(R.id.text_amount)
    TextView textAmount;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.btn_invoice)
    Button btnInvoice;

    @BindView(R.id.layout_invoice)
    View layoutInvoice;

    @BindView(R.id.empty_stub)
    ViewStub emptyStub;

    /**
     * Recreated in every onCreateView, so orders shown before the view was destroyed must be
     * supplied again through showHistory.
     */
    PurchaseHistoryAdapter adapter;

    /**
     * Stays 0 when no arguments are set; getTitleRes then throws, because 0 is not an accepted
     * type.
     */
    private int detailsType;

    private Unbinder unbinder;

    public static PurchaseHistoryDetailsFragment newInstance(int detailsType) {
        PurchaseHistoryDetailsFragment fragment = new PurchaseHistoryDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DETAILS_TYPE, detailsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (PurchaseHistoryDetailsListener) context;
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
            detailsType = getArguments().getInt(ARG_DETAILS_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getTitleRes accepts only 1, 2 and 4; a type such as 3 throws IllegalArgumentException
        // here before inflation.
        showStatusRes(getTitleRes());
        View rootView = inflater.inflate(R.layout.fragment_purchase_history_details, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Placeholder until showHistory provides the real total.
        textAmount.setText("0");
        adapter = new PurchaseHistoryAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        HorizontalDivider decoration = new HorizontalDivider(getContext());
        recyclerView.addItemDecoration(decoration);
        // Enabled later by showHistory only for a positive amount.
        btnInvoice.setEnabled(false);

        return rootView;
    }

    private int getTitleRes() {
        switch (detailsType) {
            case 1: {
                return R.string.purchase_times_history;
            }
            case 2: {
                return R.string.purchase_anxin_history;
            }
            case 4: {
                return R.string.purchase_cert_history;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Adds nothing beyond the superclass; data loading is tied to the enter animation instead.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // The host is asked for data only after the enter animation ends and only if isAdded() holds;
        // the type is first mapped through ContractConstants.mapToCode.
        if (listener != null && isAdded()) {
            listener.onDetailsCodeReady(ContractConstants.mapToCode(detailsType));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_invoice)
    public void onInvoiceClicked() {
        if (listener != null && isAdded()) {
            // Sends detailsType as stored, without mapping it through ContractConstants.
            listener.onInvoiceRequested(detailsType);
        }
    }

    /**
     * Must be called while the view is bound, between onCreateView and onDestroyView, since it
     * writes to the bound views and the adapter.
     */
    public void showHistory(List<OrderInfo> orders, int amountCents) {
        // Cents are converted to a two-decimal figure: 12345 gives 123.45 and shows "123.45", and
        // 5 shows "0.05"; Locale.CHINA keeps the decimal point a dot.
        textAmount.setText(String.format(Locale.CHINA, "%.02f", amountCents * 1.0 / 100));
        adapter.setOrders(orders);
        // A zero total keeps invoicing disabled even when orders are listed.
        btnInvoice.setEnabled(amountCents > 0);
        // Chooses the state from what the adapter now holds, not from the list passed in.
        if (adapter.getOrders().size() > 0) {
            showContentState();
        } else {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        // A ViewStub has a parent only until it is inflated, so the first empty state inflates it
        // and sets the message once; later calls only make the already inflated view visible
        // again.
        if (emptyStub.getParent() != null) {
            View rootView = emptyStub.inflate();
            TextView textEmpty = rootView.findViewById(R.id.empty_text);
            textEmpty.setText(R.string.no_purchase_history);
        } else {
            emptyStub.setVisibility(View.VISIBLE);
        }
        // The list and invoice area are hidden so that only the empty message shows.
        recyclerView.setVisibility(View.GONE);
        layoutInvoice.setVisibility(View.GONE);
    }

    private void showContentState() {
        // A null parent means the stub was inflated earlier, so its inflated empty view is hidden;
        // a stub that was never inflated is left alone.
        if (emptyStub.getParent() == null) {
            emptyStub.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);
        layoutInvoice.setVisibility(View.VISIBLE);
    }

}
