/*
 * Shows a menu of three purchase-history rows and reports which one was tapped to the hosting
 * activity, which must implement PurchaseHistoryListener, as onAttach checks. Each row maps to
 * detail type 1, 2 or 4, the same values PurchaseHistoryDetailsFragment accepts for its title. The
 * fragment holds no data of its own; it only sets its title and forwards clicks.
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

public class PurchaseHistoryFragment extends AppFragment {

    public interface PurchaseHistoryListener {
        void onDetailsTypeSelected(int detailsType);
    }

    private PurchaseHistoryListener listener;
    private Unbinder unbinder;

    /**
     * Takes no arguments, since the three rows come from the layout.
     */
    public static PurchaseHistoryFragment newInstance() {
        PurchaseHistoryFragment fragment = new PurchaseHistoryFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (PurchaseHistoryListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks after detach are ignored by the null check in
        // onPurchaseDetailsClicked.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.purchase_history);
        View rootView = inflater.inflate(R.layout.fragment_purchase_history, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Restores this screen's title when it is shown again after being hidden.
            showStatusRes(R.string.purchase_history);
        }
    }

    @OnClick({R.id.layout_times_history, R.id.layout_anxin_history, R.id.layout_cert_history})
    public void onPurchaseDetailsClicked(View view) {
        // Clicks are dropped when no host is attached or the fragment is no longer added.
        if (listener != null && isAdded()) {
            // The clicked view's id picks the type; an id other than the three listed does
            // nothing.
            switch (view.getId()) {
                case R.id.layout_times_history: {
                    listener.onDetailsTypeSelected(1);
                    break;
                }
                case R.id.layout_anxin_history: {
                    listener.onDetailsTypeSelected(2);
                    break;
                }
                case R.id.layout_cert_history: {
                    // 4 is used for the certificate row, the third value accepted by the details
                    // screen.
                    listener.onDetailsTypeSelected(4);
                    break;
                }
            }
        }
    }

}
