/*
 * Binds the details fragment's amount text, order list, invoice button, invoice area and
 * empty-state stub by id, and forwards debounced invoice button clicks to onInvoiceClicked. Only
 * the button carries a listener, so it is the only view this class keeps for unbind. A second
 * unbind throws.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class PurchaseHistoryDetailsFragment_ViewBinding implements Unbinder {
    private PurchaseHistoryDetailsFragment target;

    /**
     * Kept only so unbind can remove the click listener added in the constructor.
     */
    private View invoiceButtonView;

    public PurchaseHistoryDetailsFragment_ViewBinding(PurchaseHistoryDetailsFragment target, View source) {
        this.target = target;

        target.textAmount = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'textAmount'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_invoice, "field 'btnInvoice' and method 'onInvoiceClicked'");
        target.btnInvoice = Utils.castView(view, R.id.btn_invoice, "field 'btnInvoice'", Button.class);
        invoiceButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInvoiceClicked();
            }
        });

        // Bound as a plain View, because the fragment only toggles its visibility.
        target.layoutInvoice = Utils.findRequiredView(source, R.id.layout_invoice, "field 'layoutInvoice'");
        target.emptyStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'emptyStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        PurchaseHistoryDetailsFragment target = this.target;
        // The null target marks that the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textAmount = null;
        target.recyclerView = null;
        target.btnInvoice = null;
        target.layoutInvoice = null;
        target.emptyStub = null;

        // Detaches the listener so the button no longer reaches the fragment.
        invoiceButtonView.setOnClickListener(null);
        invoiceButtonView = null;
    }
}
