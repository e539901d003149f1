/*
 * Pairs the scan presenter's actions with the view callbacks it reports to. Handling a scan leads
 * to a found contact, a missing contact or an opened login page, and onError covers failures in
 * reading the scanned text.
 */
package com.lorvatix.mobile.anxinsign.scanner;

import android.graphics.Bitmap;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.Presenter;

interface ScanContract {
  interface ScanPresenter extends Presenter {
    void handleScanResult(String result);

    void addContact(String contractId);

    void login(String loginUrl);

    void loadLoginUrl(String contractId);
  }

  interface ScanView extends BaseView {
    void onError(Throwable error);

    void onContactFound(ContactInfo3 contact, String contractId);

    void onContactNotExist();

    void onContactAdded();

    void openLoginWeb(String loginUrl);

    void onLoginSuccess();

    void showContactQrcode(Bitmap qrcode);
  }
}
