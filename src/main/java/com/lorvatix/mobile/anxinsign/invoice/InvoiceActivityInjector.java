/*
 * Assigns the given object, cast to the invoice presenter type, to an activity's presenter field.
 */
package com.lorvatix.mobile.anxinsign.invoice;

public final class InvoiceActivityInjector {

  public static void inject(final InvoiceActivity instance, final Object presenter) {
    instance.presenter = (InvoiceContract.Presenter) presenter;
  }

}
