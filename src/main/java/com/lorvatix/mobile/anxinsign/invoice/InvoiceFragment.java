package com.lorvatix.mobile.anxinsign.invoice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.InvoiceInfo;
import com.lorvatix.mobile.anxinsign.api.model.InvoiceInfoBuilder;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.view.TextSwitch;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;

import java.util.List;
import java.util.Locale;

/**
 * Shows the invoice form for the fees chosen on the selection screen and turns the filled form
 * into an InvoiceInfo handed to the host through Listener. The fee bits and the total, in
 * hundredths, come in the arguments and are read in onCreate before onCreateView displays them.
 * Choosing company or person toggles the taxpayer-number row. The type switch toggles four extra
 * registration and bank rows, and the same two controls decide which of those fields the submit
 * handler copies.
 */
public class InvoiceFragment extends AppFragment {

    private Unbinder unbinder;
    @BindView(R.id.text_invoice_content)
    TextView textInvoiceContent;
    @BindView(R.id.text_invoice_amount)
    TextView textInvoiceAmount;
    @BindView(R.id.switch_invoice_type)
    TextSwitch switchInvoiceType;
    @BindView(R.id.layout_invoice_taxpayerno)
    View layoutTaxPayerno;

    /**
     * The order is fixed and read by index on submit: 0 title, 1 taxpayer number, 2 receiver name,
     * 3 receiver phone, 4 delivery address.
     */
    @BindViews({R.id.input_invoice_head,
            R.id.input_invoice_taxpayerno,
            R.id.input_invoice_receiver_name,
            R.id.input_invoice_receiver_phone,
            R.id.input_invoice_receiver_address
    })
    List<EditText> inputs;

    @BindViews({R.id.layout_register_address,
            R.id.layout_register_phone,
            R.id.layout_bank,
            R.id.layout_bank_account
    })
    List<View> specialInvoiceViews;

    @BindViews({R.id.input_register_address,
            R.id.input_register_phone,
            R.id.input_bank,
            R.id.input_bank_account
    })
    List<EditText> specialInputs;

    /**
     * Index 0 is company and index 1 is person; the click handlers keep exactly one of them
     * checked.
     */
    @BindViews({R.id.rb_company, R.id.rb_person})
    List<RadioButton> rbs;

    /**
     * Both stay 0 if the fragment was created without arguments.
     */
    private int invoiceTypes;
    private int totalAmount;

    private static final String ARG_TOTAL_AMOUNT = "ARG_TOTAL_AMOUNT";
    private static final String ARG_TYPES = "ARG_TYPES";

    private Listener listener;

    public static InvoiceFragment newInstance(int types, int totalAmount) {
        InvoiceFragment fragment = new InvoiceFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPES, types);
        args.putInt(ARG_TOTAL_AMOUNT, totalAmount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement Listener; otherwise attachment fails with a message
            // naming the context.
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click after detach cannot reach the old host; onInvoiceClicked checks
        // for null.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            totalAmount = getArguments().getInt(ARG_TOTAL_AMOUNT);
            invoiceTypes = getArguments().getInt(ARG_TYPES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showStatusRes(R.string.invoice1);
        View view = inflater.inflate(R.layout.fragment_invoice, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The total is held in hundredths, so 12345 shows as 123.45; Locale.CHINA pins the decimal
        // point to a dot.
        textInvoiceAmount.setText(String.format(Locale.CHINA, "%.02f", totalAmount * 1.0 / 100));

        textInvoiceContent.setText(describeFees());

        return view;
    }

    private String describeFees() {
        String feeDescription = "";
        // Appends a label and a separator for each set fee bit, in the order 1, 2, 4; for types 5
        // the result is the sign-service label and the certificate label joined by the separator.
        if (ContractConstants.isFlag1Set(invoiceTypes)) {
            feeDescription += getString(R.string.sign_service_fee);
            feeDescription += getString(R.string.split_char);
        }

        if (ContractConstants.isFlag2Set(invoiceTypes)) {
            feeDescription += getString(R.string.key_fee);
            feeDescription += getString(R.string.split_char);
        }

        if (ContractConstants.isFlag4Set(invoiceTypes)) {
            feeDescription += getString(R.string.cert_fee);
            feeDescription += getString(R.string.split_char);
        }

        // drop the trailing separator
        if (feeDescription.length() > 0) {
            // Cuts exactly one character, so the whole separator is removed only when split_char
            // is a single character; an empty description is returned unchanged.
            feeDescription = feeDescription.substring(0, feeDescription.length() - 1);
        }

        return feeDescription;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.rb_company, R.id.text_company})
    public void onRbCompanyClicked() {
        // Sets both buttons explicitly, so tapping either the button or its label leaves only
        // company checked.
        rbs.get(0).setChecked(true);
        rbs.get(1).setChecked(false);
        updateTaxPayerVisibility();
    }

    @OnClick({R.id.rb_person, R.id.text_person})
    public void onRbPersonClicked() {
        rbs.get(1).setChecked(true);
        rbs.get(0).setChecked(false);
        updateTaxPayerVisibility();
    }

    /**
     * Tax payer number should NOT be visible if invoice title is person.
     */
    private void updateTaxPayerVisibility() {
        layoutTaxPayerno.setVisibility(rbs.get(0).isChecked() ? View.VISIBLE : View.GONE);
    }

    @OnCheckedChanged({R.id.switch_invoice_type})
    public void onInvoiceTypeChecked(boolean checked) {
        for (View view : specialInvoiceViews) {
            // GONE also frees the rows' space; their inputs are read only when the switch is on.
            view.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.btn_invoice})
    public void onInvoiceClicked() {
        // isAdded skips clicks that arrive while the fragment is no longer attached to its host.
        if (listener != null && isAdded()) {
            // The invoice type is 2 with the switch on and 1 otherwise; the title type is 2 for
            // company and 1 for person. The content is the fee bit mask and the price is the total
            // in hundredths, both as passed in.
            InvoiceInfoBuilder builder = new InvoiceInfoBuilder()
                    .setInvoiceType(switchInvoiceType.isChecked() ? 2 : 1)
                    .setInvoiceTitle(inputs.get(0).getText().toString())
                    .setInvoiceTitleType(rbs.get(0).isChecked() ? 2 : 1)
                    .setInvoiceContent(invoiceTypes)
                    .setInvoicePrice(totalAmount)
                    .setReceiverName(inputs.get(2).getText().toString())
                    .setReceiverPhone(inputs.get(3).getText().toString())
                    .setDeliveryAddress(inputs.get(4).getText().toString());

            // The taxpayer number is set only for company titles; for person titles it is never
            // set on the builder.
            if (rbs.get(0).isChecked()) {
                builder.setTaxpayerNo(inputs.get(1).getText().toString());
            }

            // The four registration and bank values are added only when the switch is on, which
            // matches the rows onInvoiceTypeChecked shows.
            if (switchInvoiceType.isChecked()) {
                builder.setRegistAddress(specialInputs.get(0).getText().toString())
                        .setRegistPhone(specialInputs.get(1).getText().toString())
                        .setDepositBank(specialInputs.get(2).getText().toString())
                        .setBankAccountNo(specialInputs.get(3).getText().toString());
            }

            listener.submitInvoice(builder.build());
        }
    }

    /**
     * Implemented by InvoiceActivity, which passes the invoice on to its presenter.
     */
    public interface Listener {
        void submitInvoice(InvoiceInfo invoiceInfo);
    }

}
