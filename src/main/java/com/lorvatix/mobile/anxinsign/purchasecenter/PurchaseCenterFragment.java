/*
 * Shows the purchase-center landing page: a purchase progress view, plus two clickable views and a
 * menu item that forward to the host activity's Listener. onAttach requires the host to implement
 * Listener, onDetach clears it, and each action checks both the listener and isAdded. ButterKnife
 * binds views in onCreateView and unbinds them in onDestroyView. The title and progress are
 * refreshed on creation and whenever the fragment becomes visible again.
 */
package com.lorvatix.mobile.anxinsign.purchasecenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.view.PurchaseProgressView;

public class PurchaseCenterFragment extends AppFragment {

    @BindView(R.id.progress_purchase)
    PurchaseProgressView progressPurchase;

    private Unbinder unbinder;
    private Listener listener;

    public static PurchaseCenterFragment newInstance() {
        return new PurchaseCenterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Rethrows with a message that names the host context lacking Listener.
            listener = (Listener) context;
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
        showStatusRes(R.string.buying_center);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_purchase_center, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must come after bind, since progressPurchase is null until then.
        updateProgress();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing a hidden fragment does not rerun onCreateView, so the title and progress are
        // refreshed here.
        if (!hidden) {
            showStatusRes(R.string.buying_center);
            updateProgress();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops menu items left by other fragments from piling up.
        menu.clear();
        inflater.inflate(R.menu.purchase_center, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_invoicing) {
            if (listener != null && isAdded()) {
                listener.onInvoicing();
            }
            // The item counts as handled even when no listener is attached.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_purchase_times)
    public void onPurchaseTimesClicked() {
        if (listener != null && isAdded()) {
            listener.onPurchaseTimes();
        }
    }

    @OnClick(R.id.text_purchase_history)
    public void onPurchaseHistoryClicked() {
        if (listener != null &&isAdded()) {
            listener.onPurchaseHistory();
        }
    }

    /**
     * Uses the bound progressPurchase, so it must not be called after onDestroyView; it passes two
     * values from the inherited accountStore.
     */
    public void updateProgress() {
        progressPurchase.setProgress(accountStore.getVersionCode(), accountStore.getLoginCount());
    }

    public interface Listener {
        void onPurchaseTimes();

        void onPurchaseHistory();

        void onInvoicing();
    }
}
