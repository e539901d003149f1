package com.lorvatix.mobile.anxinsign.invoice;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;

import java.util.List;
import java.util.Locale;

/**
 * Lets the user choose which fees to invoice, shows each fee's amount, and passes the chosen bit
 * mask and the summed total to the host. The starting check states and row visibility come from
 * the argument bits 1, 2 and 4. Amounts arrive later through showAmounts, which re-hides rows and
 * unchecks boxes whose amount is 0, and swaps in an empty state when all amounts are 0. Until
 * amounts arrive, feeAmounts is null, the sum is 0 and the invoice button stays disabled.
 */
public class InvoiceSelectionFragment extends AppFragment {

    private static final String ARG_TYPES = "ARG_TYPES";
    private Listener listener;
    private Unbinder unbinder;

    /**
     * The row order matches the bits 1, 2 and 4 and the keys used in feeAmounts.
     */
    @BindViews({R.id.layout_purchase_times,
            R.id.layout_purchase_anxin,
            R.id.layout_purchase_cert})
    List<View> purchaseLayouts;
    @BindView(R.id.text_amount_times)
    TextView textAmountTimes;
    @BindView(R.id.text_amount_anxin)
    TextView textAmountAnxin;
    @BindView(R.id.text_amount_cert)
    TextView textAmountCert;
    @BindView(R.id.check_times)
    CheckBox checkTimes;
    @BindView(R.id.check_anxin)
    CheckBox checkAnxin;
    @BindView(R.id.check_cert)
    CheckBox checkCert;
    @BindView(R.id.btn_invoice)
    Button btnInvoice;
    @BindView(R.id.layout_invoice_container)
    View layoutInvoiceContainer;
    @BindView(R.id.empty_stub)
    ViewStub emptyStub;

    /**
     * Amounts in hundredths, keyed by fee bit 1, 2 or 4; null until showAmounts runs.
     */
    private SparseIntArray feeAmounts;

    public static InvoiceSelectionFragment newInstance(int types) {
        InvoiceSelectionFragment fragment = new InvoiceSelectionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPES, types);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showStatusRes(R.string.invoice1);
        View view = inflater.inflate(R.layout.fragment_invoice_selection, container, false);
        // Binding happens before the setChecked calls below, so each call can fire onCheckChanged;
        // with feeAmounts still null, the button ends up disabled.
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            int types = getArguments().getInt(ARG_TYPES);

            checkTimes.setChecked(ContractConstants.isFlag1Set(types));
            checkAnxin.setChecked(ContractConstants.isFlag2Set(types));
            checkCert.setChecked(ContractConstants.isFlag4Set(types));

            // These visibilities are provisional: showAmounts overrides them from the amounts
            // alone, so a row can reappear even when its bit was not passed.
            purchaseLayouts.get(0).setVisibility(ContractConstants.isFlag1Set(types) ? View.VISIBLE : View.GONE);
            purchaseLayouts.get(1).setVisibility(ContractConstants.isFlag2Set(types) ? View.VISIBLE : View.GONE);
            purchaseLayouts.get(2).setVisibility(ContractConstants.isFlag4Set(types) ? View.VISIBLE : View.GONE);
        }


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shows the status title again each time the fragment becomes visible to the user, not
        // only when its view is created.
        if (isVisibleToUser) {
            showStatusRes(R.string.invoice1);
        }
    }

    @OnClick(R.id.layout_purchase_times)
    public void onPurchaseTimes() {
        // A tap anywhere on the row toggles its box, and the check change then refreshes the
        // button.
        checkTimes.setChecked(!checkTimes.isChecked());
    }

    @OnClick(R.id.layout_purchase_anxin)
    public void onPurchaseAnxin() {
        checkAnxin.setChecked(!checkAnxin.isChecked());
    }

    @OnClick(R.id.layout_purchase_cert)
    public void onPurchaseCert() {
        checkCert.setChecked(!checkCert.isChecked());
    }

    // 开票按钮点击
    @OnClick({R.id.btn_invoice})
    public void onInvoiceSelectionClicked() {
        // With no attached host, there is nothing to notify.
        if (listener == null) {
            return;
        }

        // This is the same mask as in updateInvoiceButton; with times and cert checked it becomes
        // 1|4 = 5.
        int invoiceTypes = 0;
        if (checkTimes.isChecked()) {
            invoiceTypes |= 0x00000001;
        }

        if (checkAnxin.isChecked()) {
            invoiceTypes |= 0x00000002;
        }

        if (checkCert.isChecked()) {
            invoiceTypes |= 0x00000004;
        }

        // An empty selection is ignored. A zero total is not checked again here and relies on the
        // button being disabled.
        if (invoiceTypes == 0) {
            return;
        }

        listener.onSelectionConfirmed(invoiceTypes, sumFees(invoiceTypes));

    }

    private int sumFees(int invoiceTypes) {
        // Before amounts arrive, every selection sums to 0.
        if (feeAmounts == null) {
            return 0;
        }
        int totalFee = 0;

        if (ContractConstants.isFlag1Set(invoiceTypes)) {
            // SparseIntArray.get returns 0 for a missing key, so an absent fee adds nothing; with
            // amounts {1:500, 4:1200} and mask 5, the total is 1700.
            totalFee += feeAmounts.get(1);
        }

        if (ContractConstants.isFlag2Set(invoiceTypes)) {
            totalFee += feeAmounts.get(2);
        }

        if (ContractConstants.isFlag4Set(invoiceTypes)) {
            totalFee += feeAmounts.get(4);
        }

        return totalFee;
    }

    /**
     * Must run while the view is bound, because it writes to the bound widgets.
     */
    public void showAmounts(SparseIntArray feeAmounts) {
        this.feeAmounts = feeAmounts;

        // Amounts are in hundredths, so 1200 shows as 12.00.
        textAmountTimes.setText(String.format(Locale.CHINA, "%.02f", feeAmounts.get(1) * 1.0 / 100));
        textAmountAnxin.setText(String.format(Locale.CHINA, "%.02f", feeAmounts.get(2) * 1.0 / 100));
        textAmountCert.setText(String.format(Locale.CHINA, "%.02f", feeAmounts.get(4) * 1.0 / 100));

        // A row is shown exactly when its amount is positive, whatever the argument bits said.
        purchaseLayouts.get(0).setVisibility(feeAmounts.get(1) > 0 ? View.VISIBLE : View.GONE);
        purchaseLayouts.get(1).setVisibility(feeAmounts.get(2) > 0 ? View.VISIBLE : View.GONE);
        purchaseLayouts.get(2).setVisibility(feeAmounts.get(4) > 0 ? View.VISIBLE : View.GONE);

        // Unchecking a hidden zero-amount fee keeps it out of the mask sent on confirm.
        if (feeAmounts.get(1) == 0) {
            checkTimes.setChecked(false);
        }
        if (feeAmounts.get(2) == 0) {
            checkAnxin.setChecked(false);
        }
        if (feeAmounts.get(4) == 0) {
            checkCert.setChecked(false);
        }

        // Called directly because the amounts have changed, and a box already in the requested
        // state fires no change event.
        updateInvoiceButton();

        // When all three amounts are 0 or missing, the empty state is shown instead of the list.
        if (sumAmounts(feeAmounts) > 0) {
            showInvoiceContent();
        } else {
            showEmptyState();
        }
    }

    private int sumAmounts(SparseIntArray feeAmounts) {
        return feeAmounts.get(1) + feeAmounts.get(2) + feeAmounts.get(4);
    }

    @OnCheckedChanged({R.id.check_times, R.id.check_anxin, R.id.check_cert})
    public void onCheckChanged() {
        updateInvoiceButton();
    }

    private void updateInvoiceButton() {
        int invoiceTypes = 0;
        if (checkTimes.isChecked()) {
            invoiceTypes = invoiceTypes | 0x00000001;
        }

        if (checkAnxin.isChecked()) {
            invoiceTypes = invoiceTypes | 0x00000002;
        }

        if (checkCert.isChecked()) {
            invoiceTypes = invoiceTypes | 0x00000004;
        }

        int totalFee = sumFees(invoiceTypes);

        // Enabled only when at least one box is checked and the sum is positive; for example, any
        // selection stays disabled before amounts arrive.
        btnInvoice.setEnabled(invoiceTypes != 0 && totalFee > 0);
    }

    public interface Listener {
        void onSelectionConfirmed(int invoiceTypes, int totalAmount);
    }

    private void showEmptyState() {
        // A stub keeps a parent until its first inflate, which replaces it with the inflated
        // layout; later calls only set visibility, which the stub passes on to that layout.
        if (emptyStub.getParent() != null) {
            View emptyView = emptyStub.inflate();
            ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.no_available_invoice);
        } else {
            emptyStub.setVisibility(View.VISIBLE);
        }
        layoutInvoiceContainer.setVisibility(View.GONE);
    }

    private void showInvoiceContent() {
        // A null parent means the stub was inflated earlier, so the empty view exists and must be
        // hidden; if it was never inflated, there is nothing to hide.
        if (emptyStub.getParent() == null) {
            emptyStub.setVisibility(View.GONE);
        }
        layoutInvoiceContainer.setVisibility(View.VISIBLE);
    }


}
