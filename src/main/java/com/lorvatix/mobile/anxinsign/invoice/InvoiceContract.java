/*
 * Declares the two halves of the invoice screen: a view that shows amounts held in a
 * SparseIntArray and reports a successful invoice, and a lifecycle-bound presenter that submits
 * invoice details.
 */
package com.lorvatix.mobile.anxinsign.invoice;

import android.util.SparseIntArray;

import com.lorvatix.mobile.anxinsign.api.model.InvoiceInfo;
import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.LifecyclePresenter;

/**
 * This specifies the contract between the view and the presenter.
 */
interface InvoiceContract {

  interface View2 extends BaseView {

    void showAmounts(SparseIntArray amounts);

    void showInvoiceSuccess();
  }

  interface Presenter extends LifecyclePresenter {

    void showInvoice(InvoiceInfo invoiceInfo);
  }
}
