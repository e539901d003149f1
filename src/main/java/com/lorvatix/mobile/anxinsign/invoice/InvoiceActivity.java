/*
 * Hosts the invoice flow in one container: a selection screen opens first, its confirmation swaps
 * in the invoice form, and the form's submission goes to the injected presenter. The presenter is
 * started and stopped with the activity and reports back through showAmounts and
 * showInvoiceSuccess. Amounts are forwarded to the selection fragment when it can be found. The
 * fee types travel as an int extra built from the bits 1, 2 and 4.
 */
package com.lorvatix.mobile.anxinsign.invoice;

import android.os.Bundle;
import android.util.SparseIntArray;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.InvoiceInfo;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class InvoiceActivity extends BaseActivity implements InvoiceFragment.Listener, InvoiceSelectionFragment.Listener, InvoiceContract.View2 {

    @Inject
    InvoiceContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Defaults to 7, which is 1|2|4, so every fee type is preselected when the caller passes
        // no extra.
        int invoiceTypes = getIntent().getIntExtra("ARG_TYPES", 7);

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(InvoiceSelectionFragment.newInstance(invoiceTypes), R.id.fragment_container, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void initViews() {
        // The presenter field is filled here, and onStart dereferences it, so injection must have
        // run before then.
        AndroidInjection.inject(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void showAmounts(SparseIntArray feeAmounts) {
        // If no selection fragment is found, the amounts are dropped and nothing is shown.
        InvoiceSelectionFragment selectionFragment = findFragment(InvoiceSelectionFragment.class);
        if (selectionFragment != null) {
            selectionFragment.showAmounts(feeAmounts);
        }
    }

    public void showInvoiceForm(int invoiceTypes, int totalFee) {
        InvoiceFragment next = InvoiceFragment.newInstance(invoiceTypes, totalFee);
        switchFragment((InvoiceSelectionFragment) findFragment(InvoiceSelectionFragment.class), next, R.id.fragment_container, true);
    }

    @Override
    public void showInvoiceSuccess() {
        // The toast is shown before finish so the message outlives the closing screen.
        showToastRes(R.string.invoice_success);
        finish();
    }

    @Override
    public void onSelectionConfirmed(int invoiceTypes, int totalAmount) {
        showInvoiceForm(invoiceTypes, totalAmount);
    }

    // from InvoiceFragment.Listener#submitInvoice
    @Override
    public void submitInvoice(InvoiceInfo invoiceInfo) {
        presenter.showInvoice(invoiceInfo);
    }
}
