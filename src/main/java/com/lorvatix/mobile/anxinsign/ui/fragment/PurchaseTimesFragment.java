/*
 * Shows purchasable products in a grid and lets the user pay for the selected one. The host must
 * implement PurchaseTimesListener, as onAttach checks. After the enter animation ends, the
 * fragment calls onEnterFinished; the host answers by passing products to showTimes, which fills
 * the adapter. Selection state lives in the adapter, and the pay button hands its selected item to
 * onPayRequested.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ProductInfo;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.PurchaseTimesAdapter;
import com.lorvatix.mobile.anxinsign.util.decoration.GridItemDecoration;

import java.util.List;

public class PurchaseTimesFragment extends AppFragment {

    public interface PurchaseTimesListener {
        void onEnterFinished();

        void onPayRequested(ProductInfo product);
    }

    @BindView(R.id.list_purchase_times)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    private PurchaseTimesListener listener;
    private PurchaseTimesAdapter adapter;
    /**
     * Taken from the RecyclerView as configured by the layout, not created here.
     */
    private GridLayoutManager layoutManager;

    public static PurchaseTimesFragment newInstance() {
        PurchaseTimesFragment fragment = new PurchaseTimesFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (PurchaseTimesListener) context;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.purchase_times);
        View rootView = inflater.inflate(R.layout.fragment_purchase_times, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        adapter = new PurchaseTimesAdapter();
        recyclerView.setAdapter(adapter);
        // The layout must give the list a GridLayoutManager; any other manager fails this cast.
        layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // The decoration spaces items using the grid's span count and the
        // purchase_times_list_margin dimension, so changing the span count in the layout also
        // changes the spacing.
        recyclerView.addItemDecoration(new GridItemDecoration(layoutManager.getSpanCount(), getResources().getDimensionPixelSize(R.dimen.purchase_times_list_margin)));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound list view; the adapter field still refers to the adapter created for
        // that view.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Restores this screen's title after it was hidden behind another fragment.
            showStatusRes(R.string.purchase_times);
        }
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the superclass; the host is notified from onEnterAnimationEnd
        // instead.
        super.onResume();
    }

    @Override
    protected void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        if (listener != null && isAdded()) {
            // Sent only once the enter animation ends and only if isAdded() holds.
            listener.onEnterFinished();
        }
    }

    @OnClick(R.id.btn_pay_now)
    public void onPayNowClicked() {
        if (listener != null && isAdded()) {
            // Sends whatever the adapter reports as selected; the fragment does no checks of its
            // own.
            listener.onPayRequested(adapter.getSelectedItem());
        }
    }

    /**
     * Requires onCreateView to have run, since the adapter is created there.
     */
    public void showTimes(List<ProductInfo> times) {
        adapter.setItems(times);
    }

}
