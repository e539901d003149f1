/*
 * Hosts the purchase-center screens as fragments in one container and serves as the View2 for
 * PurchaseCenterContract.Presenter. Fragment listener callbacks forward user actions to the
 * presenter. The presenter answers through View2 methods that switch fragments, launch WeChat Pay,
 * show toasts or start InvoiceActivity. The presenter is injected in initViews through
 * AndroidInjection, started in onResume, stopped in onPause, and given the activity's Bundle to
 * save and restore its state.
 */
package com.lorvatix.mobile.anxinsign.purchasecenter;

import android.content.Intent;
import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.lorvatix.mobile.anxinsign.api.model.ProductInfo;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.invoice.InvoiceActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.PurchaseHistoryDetailsFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.PurchaseHistoryFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.PurchaseTimesFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.SuccessFailureFragment;
import com.lorvatix.mobile.anxinsign.wxapi.WxApiProvider;
import com.tencent.mm.opensdk.modelpay.PayReq;

import dagger.android.AndroidInjection;

import java.util.List;

public class PurchaseCenterActivity extends BaseActivity
        implements PurchaseCenterFragment.Listener, PurchaseCenterContract.View2,
        PurchaseHistoryDetailsFragment.PurchaseHistoryDetailsListener,
        PurchaseHistoryFragment.PurchaseHistoryListener,
        PurchaseTimesFragment.PurchaseTimesListener, SuccessFailureFragment.ResultListener {

    /**
     * Package-private so the members injector can assign it; it stays null until injection.
     */
    PurchaseCenterContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // On re-creation the framework restores the fragments itself, so adding the root fragment
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(PurchaseCenterFragment.newInstance(), R.id.fragment_container, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSessionManager().resume();
        // The session manager is resumed before the presenter starts.
        presenter.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void initViews() {
        AndroidInjection.inject(this);
    }

    @Override
    public void openInvoiceActivity(int type) {
        // The invoice type travels as the int extra "ARG_TYPES".
        Intent intent = new Intent(this, InvoiceActivity.class);
        intent.putExtra("ARG_TYPES", type);
        startActivity(intent);
    }

    @Override
    public void showPurchaseTimes() {
        switchFragment(findFragment(PurchaseCenterFragment.class),
                PurchaseTimesFragment.newInstance(),
                R.id.fragment_container, true);
    }

    @Override
    public void showPurchaseHistory() {
        switchFragment(findFragment(PurchaseCenterFragment.class),
                PurchaseHistoryFragment.newInstance(),
                R.id.fragment_container, true);

    }

    @Override
    public void startWechatPay(final PayReq req) {
        // Marks the launch as external before the request is handed to the WeChat API.
        getSessionManager().markExternalLaunch();
        WxApiProvider.createApi(PurchaseCenterActivity.this).sendReq(req);
    }

    @Override
    public void showPaySuccess() {
        // Replaces the times fragment with a result fragment showing the pay title and success
        // text.
        switchFragment(findFragment(PurchaseTimesFragment.class),
                SuccessFailureFragment.newInstance(getString(R.string.title_pay),
                        getString(R.string.pay_success)),
                R.id.fragment_container, true);
    }

    @Override
    public void showPayFailure() {
        showToast(getString(R.string.pay_failure_please_repay));
    }

    @Override
    public void showPaySyncing() {
        showToastRes(R.string.pay_synchronize_state);
    }

    @Override
    public void showHistoryDetails(List<OrderInfo> history, int position) {
        // The details fragment may be absent, in which case the data is dropped.
        PurchaseHistoryDetailsFragment fragment =
                findFragment(PurchaseHistoryDetailsFragment.class);
        if (fragment != null) {
            fragment.showHistory(history, position);
        }
    }

    @Override
    public void showPurchaseTimesList(List<ProductInfo> plans) {
        // Same null guard: plans are shown only if the times fragment is present.
        PurchaseTimesFragment fragment = findFragment(PurchaseTimesFragment.class);
        if (fragment != null) {
            fragment.showTimes(plans);
        }
    }

    @Override
    public void onPurchaseTimes() {
        presenter.openPurchaseTimes();
    }

    @Override
    public void onPurchaseHistory() {
        presenter.openPurchaseHistory();
    }

    @Override
    public void onInvoicing() {
        // The menu action passes the fixed value 7, whereas onInvoiceRequested passes a history
        // list position.
        presenter.openInvoice(7);
    }

    @Override
    public void onDetailsTypeSelected(int position) {
        switchFragment(findFragment(PurchaseHistoryFragment.class),
                PurchaseHistoryDetailsFragment.newInstance(position),
                R.id.fragment_container, true);
    }

    @Override
    public void onInvoiceRequested(int position) {
        presenter.openInvoice(position);
    }

    @Override
    public void onDetailsCodeReady(int position) {
        // Forwards the position to presenter.removePlan.
        presenter.removePlan(position);
    }

    @Override
    public void onPayRequested(ProductInfo product) {
        // A null product shows the price-error toast and never reaches the presenter.
        if (product == null) {
            showToastRes(R.string.times_price_error);
            return;
        }
        presenter.selectTimes(product);
    }

    @Override
    public void onEnterFinished() {
        // Tells the presenter to cancel the pay flow.
        presenter.cancelPay();
    }

    @Override
    public void onResultConfirmed(boolean success) {
        // Removes the result fragment, then the times fragment, whatever the success value is.
        removeFragment(SuccessFailureFragment.class, true);
        removeFragment(PurchaseTimesFragment.class, true);
    }
}
