/*
 * Casts the given object to ScanPresenter and stores it in the activity's presenter field.
 */
package com.lorvatix.mobile.anxinsign.scanner;

public final class QRCodeScanActivityInjector {
  public static void injectPresenter(QRCodeScanActivity instance,
      Object presenter) {
    instance.presenter = (ScanContract.ScanPresenter) presenter;
  }
}
