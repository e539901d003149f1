package com.lorvatix.mobile.anxinsign.invoice;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.TextSwitch;

/**
 * Connects InvoiceFragment's annotated fields and handlers to the inflated layout: the constructor
 * looks up every view by id, assigns the fields, and installs listeners that call the fragment's
 * methods. Each view that carries a listener is also kept here, so that unbind can remove those
 * listeners and null the fragment's fields. The fragment gets this object from ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView.
 */
public class InvoiceFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind sees this and throws.
   */
  private InvoiceFragment target;

  /**
   * Each of these is kept only so that unbind can remove the listener installed on it.
   */
  private View switchInvoiceTypeView;
  private View companyView;
  private View companyTextView;
  private View personView;
  private View personTextView;
  private View invoiceButton;

  public InvoiceFragment_ViewBinding(final InvoiceFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from the layout or the view has the
    // wrong type, so a layout change fails at bind time.
    target.textInvoiceContent = Utils.findRequiredViewAsType(source, R.id.text_invoice_content, "field 'textInvoiceContent'", TextView.class);
    target.textInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.text_invoice_amount, "field 'textInvoiceAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_invoice_type, "field 'switchInvoiceType' and method 'onInvoiceTypeChecked'");
    // One lookup serves as both the field and the listener target; TextSwitch must be a
    // CompoundButton for the cast below to succeed.
    target.switchInvoiceType = Utils.castView(view, R.id.switch_invoice_type, "field 'switchInvoiceType'", TextSwitch.class);
    switchInvoiceTypeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onInvoiceTypeChecked(isChecked);
      }
    });
    target.layoutTaxPayerno = Utils.findRequiredView(source, R.id.layout_invoice_taxpayerno, "field 'layoutTaxPayerno'");
    view = Utils.findRequiredView(source, R.id.rb_company, "method 'onRbCompanyClicked'");
    companyView = view;
    // The debouncing listener drops a click that comes while an earlier debounced click is still
    // pending, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRbCompanyClicked();
      }
    });
    // The label shares the radio button's handler, so tapping either one selects company.
    view = Utils.findRequiredView(source, R.id.text_company, "method 'onRbCompanyClicked'");
    companyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRbCompanyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_person, "method 'onRbPersonClicked'");
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRbPersonClicked();
      }
    });
    // The person label is wired to the same handler as the person radio button.
    view = Utils.findRequiredView(source, R.id.text_person, "method 'onRbPersonClicked'");
    personTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRbPersonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invoice, "method 'onInvoiceClicked'");
    invoiceButton = view;
    // Debouncing matters most here, because every accepted click submits an invoice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInvoiceClicked();
      }
    });
    // Utils.listOf keeps the argument order, and InvoiceFragment reads these lists by index, so
    // reordering them changes which input feeds which invoice field.
    target.inputs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.input_invoice_head, "field 'inputs'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.input_invoice_taxpayerno, "field 'inputs'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.input_invoice_receiver_name, "field 'inputs'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.input_invoice_receiver_phone, "field 'inputs'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.input_invoice_receiver_address, "field 'inputs'", EditText.class));
    target.specialInvoiceViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.layout_register_address, "field 'specialInvoiceViews'"), 
        Utils.findRequiredView(source, R.id.layout_register_phone, "field 'specialInvoiceViews'"), 
        Utils.findRequiredView(source, R.id.layout_bank, "field 'specialInvoiceViews'"), 
        Utils.findRequiredView(source, R.id.layout_bank_account, "field 'specialInvoiceViews'"));
    target.specialInputs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.input_register_address, "field 'specialInputs'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.input_register_phone, "field 'specialInputs'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.input_bank, "field 'specialInputs'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.input_bank_account, "field 'specialInputs'", EditText.class));
    // rb_company and rb_person are looked up a second time here; each entry is the same view that
    // got a click listener above.
    target.rbs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rbs'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_person, "field 'rbs'", RadioButton.class));
  }

  @Override
  public void unbind() {
    InvoiceFragment target = this.target;
    // Calling unbind twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be collected while the fragment
    // instance lives on.
    target.textInvoiceContent = null;
    target.textInvoiceAmount = null;
    target.switchInvoiceType = null;
    target.layoutTaxPayerno = null;
    target.inputs = null;
    target.specialInvoiceViews = null;
    target.specialInputs = null;
    target.rbs = null;

    ((CompoundButton) switchInvoiceTypeView).setOnCheckedChangeListener(null);
    switchInvoiceTypeView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    companyTextView.setOnClickListener(null);
    companyTextView = null;
    personView.setOnClickListener(null);
    personView = null;
    personTextView.setOnClickListener(null);
    personTextView = null;
    invoiceButton.setOnClickListener(null);
    invoiceButton = null;
  }
}
