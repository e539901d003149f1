/*
 * Connects an InvoiceSelectionFragment to the views in its inflated layout and later releases that
 * connection. The constructor looks up each required view by id and casts it where the fragment
 * field has a narrower type. It stores the view on the fragment and attaches listeners that
 * forward check changes and clicks to fragment methods. It also keeps its own reference to every
 * view that got a listener, so unbind can detach those listeners after the fragment's fields are
 * cleared. Construction and unbind are paired: a second unbind throws.
 */
package com.lorvatix.mobile.anxinsign.invoice;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class InvoiceSelectionFragment_ViewBinding implements Unbinder {

  /**
   * Fragment being bound. unbind sets it to null, which also marks the binding as cleared.
   */
  private InvoiceSelectionFragment target;

  /**
   * These view references are kept only so unbind can remove the listeners set on them. The
   * fragment fields cannot serve that purpose because unbind nulls them first, and the purchase
   * layouts have no single-view field.
   */
  private View viewCheckAnxin;

  private View viewCheckCert;

  private View viewCheckTimes;

  private View viewBtnInvoice;

  private View viewPurchaseAnxin;

  private View viewPurchaseCert;

  private View viewPurchaseTimes;

  public InvoiceSelectionFragment_ViewBinding(final InvoiceSelectionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from the layout,
    // so a layout that lacks any of these views fails at bind time.
    target.layoutInvoiceContainer = Utils
        .findRequiredView(source, R.id.layout_invoice_container, "field 'layoutInvoiceContainer'");
    view = Utils.findRequiredView(source, R.id.check_times, "field 'checkTimes' and method 'onCheckChanged'");
    target.checkTimes = Utils.castView(view, R.id.check_times, "field 'checkTimes'", CheckBox.class);
    viewCheckTimes = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton button, boolean checked) {
            // All three check boxes call the same fragment method and drop both the button and the
            // checked state, so the fragment has to read the boxes itself.
            target.onCheckChanged();
          }
        });
    view = Utils.findRequiredView(source, R.id.check_anxin, "field 'checkAnxin' and method 'onCheckChanged'");
    target.checkAnxin = Utils.castView(view, R.id.check_anxin, "field 'checkAnxin'", CheckBox.class);
    viewCheckAnxin = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onCheckChanged();
          }
        });
    view = Utils.findRequiredView(source, R.id.check_cert, "field 'checkCert' and method 'onCheckChanged'");
    target.checkCert = Utils.castView(view, R.id.check_cert, "field 'checkCert'", CheckBox.class);
    viewCheckCert = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onCheckChanged();
          }
        });
    target.textAmountTimes = Utils
        .findRequiredViewAsType(source, R.id.text_amount_times, "field 'textAmountTimes'", TextView.class);
    target.textAmountAnxin = Utils
        .findRequiredViewAsType(source, R.id.text_amount_anxin, "field 'textAmountAnxin'", TextView.class);
    target.textAmountCert = Utils
        .findRequiredViewAsType(source, R.id.text_amount_cert, "field 'textAmountCert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_invoice, "field 'btnInvoice' and method 'onInvoiceSelectionClicked'");
    target.btnInvoice = Utils.castView(view, R.id.btn_invoice, "field 'btnInvoice'", Button.class);
    viewBtnInvoice = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap calls the fragment
    // method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceSelectionClicked();
      }
    });
    target.emptyStub = Utils
        .findRequiredViewAsType(source, R.id.empty_stub, "field 'emptyStub'", ViewStub.class);
    // The purchase layouts are looked up here only for their click handlers. They are looked up
    // again below to fill the list field.
    view = Utils.findRequiredView(source, R.id.layout_purchase_times, "method 'onPurchaseTimes'");
    viewPurchaseTimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseTimes();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_purchase_anxin, "method 'onPurchaseAnxin'");
    viewPurchaseAnxin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseAnxin();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_purchase_cert, "method 'onPurchaseCert'");
    viewPurchaseCert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseCert();
      }
    });
    // Looks up the same three ids a second time and builds the list in the order
    // layout_purchase_times, layout_purchase_anxin, layout_purchase_cert.
    target.purchaseLayouts = Utils.listOf(
        Utils.findRequiredView(source, R.id.layout_purchase_times, "field 'purchaseLayouts'"),
        Utils.findRequiredView(source, R.id.layout_purchase_anxin, "field 'purchaseLayouts'"),
        Utils.findRequiredView(source, R.id.layout_purchase_cert, "field 'purchaseLayouts'"));
  }

  @Override
  public void unbind() {
    InvoiceSelectionFragment target = this.target;
    // A second unbind reaches this branch because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;

    // The fragment's view fields are cleared first, then the listeners are removed through this
    // binding's own references. The casts back to CompoundButton restore the type that
    // setOnCheckedChangeListener needs.
    target.layoutInvoiceContainer = null;
    target.checkTimes = null;
    target.checkAnxin = null;
    target.checkCert = null;
    target.textAmountTimes = null;
    target.textAmountAnxin = null;
    target.textAmountCert = null;
    target.btnInvoice = null;
    target.emptyStub = null;
    target.purchaseLayouts = null;

    ((CompoundButton) viewCheckTimes).setOnCheckedChangeListener(null);
    viewCheckTimes = null;
    ((CompoundButton) viewCheckAnxin).setOnCheckedChangeListener(null);
    viewCheckAnxin = null;
    ((CompoundButton) viewCheckCert).setOnCheckedChangeListener(null);
    viewCheckCert = null;
    // Nulling the click listeners stops the debounced handlers from calling into the detached
    // fragment.
    viewBtnInvoice.setOnClickListener(null);
    viewBtnInvoice = null;
    viewPurchaseTimes.setOnClickListener(null);
    viewPurchaseTimes = null;
    viewPurchaseAnxin.setOnClickListener(null);
    viewPurchaseAnxin = null;
    viewPurchaseCert.setOnClickListener(null);
    viewPurchaseCert = null;
  }
}
