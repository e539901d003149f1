/*
 * Hosts the QR scan flow in one fragment container and relays events between its fragments and the
 * scan presenter. The scan fragment's decoded text goes to presenter.handleScanResult. The
 * presenter answers through the ScanView callbacks, which replace the container with a
 * contact-information fragment or a web login fragment, or show a toast and restart scanning.
 * Actions from those fragments go back to the presenter: adding a contact, loading a contact's QR
 * image, or logging in with a URL.
 */
package com.lorvatix.mobile.anxinsign.scanner;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.contacts.ContactInformationForQrcodeFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.LoginWebFragment;

import dagger.android.AndroidInjection;

public class QRCodeScanActivity extends BaseActivity implements
    ContactInformationForQrcodeFragment.Listener,
    QRCodeScanFragment.ScanListener,
    ScanContract.ScanView,
    LoginWebFragment.LoginWebListener {

  /**
   * Package-private so QRCodeScanActivityInjector can assign it; it must be set before onStart,
   * which calls it.
   */
  ScanContract.ScanPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // The scan fragment is added only on a fresh start, because after recreation the fragment
    // manager restores the existing one and adding it again would stack a duplicate.
    if (savedInstanceState == null) {
      QRCodeScanFragment qrCodeScanFragment = QRCodeScanFragment.newInstance();
      addFragment(qrCodeScanFragment, R.id.fragment_container, false);
    }
  }

  @Override
  protected void initViews() {
    // Injection fills presenter here, so this has to run before onStart dereferences it.
    AndroidInjection.inject(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Presenter start and stop follow the activity's visible lifecycle.
    presenter.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    presenter.onStop();
  }

  @Override
  public void onCodeScanned(String scanText) {
    presenter.handleScanResult(scanText);
  }

  @Override
  public void onContactFound(ContactInfo3 contact, String contractId) {
    ContactInformationForQrcodeFragment fragment =
        ContactInformationForQrcodeFragment.newInstance(contact, contractId);
    replaceFragment(fragment, R.id.fragment_container, false);
  }

  @Override
  public void onError(Throwable error) {
    // Any failure in reading the scanned text ends here, so every such failure shows the same
    // unsupported-QR message.
    showToastRes(R.string.unsupported_qrcode);
    // Returns null once the scan fragment has been replaced, and in that case no restart is
    // attempted.
    QRCodeScanFragment qrcodeScanFragment = findFragment(QRCodeScanFragment.class);
    if (qrcodeScanFragment != null) {
      qrcodeScanFragment.restartScan();
    }
  }

  @Override
  public void onContactNotExist() {
    showToastRes(R.string.contact_not_exist);
    QRCodeScanFragment qrcodeScanFragment = findFragment(QRCodeScanFragment.class);
    if (qrcodeScanFragment != null) {
      qrcodeScanFragment.restartScan();
    }
  }

  @Override
  public void onContactAdded() {
    showToastRes(R.string.add_contact_success);
    // RESULT_OK tells the caller that a contact was added before this activity closes.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void openLoginWeb(String loginUrl) {
    LoginWebFragment fragment = LoginWebFragment.newInstance(loginUrl);
    replaceFragment(fragment, R.id.fragment_container, false);
  }

  @Override
  public void onLoginSuccess() {
    finish();
  }

  @Override
  public void showContactQrcode(Bitmap qrcode) {
    ContactInformationForQrcodeFragment fragment =
        findFragment(ContactInformationForQrcodeFragment.class);
    // The QR image is applied only if the contact fragment is currently shown; otherwise it is
    // dropped.
    if (fragment != null) {
      fragment.setProfileImage(qrcode);
    }
  }

  @Override
  public void onAddContact(String contractId) {
    presenter.addContact(contractId);
  }

  /**
   * The overload that takes a contract id comes from the contact fragment's listener and loads
   * that contact's QR image. It is separate from the no-argument view callback, which finishes the
   * activity.
   */
  @Override
  public void onContactAdded(String contractId) {
    presenter.loadLoginUrl(contractId);
  }

  @Override
  public void onWebLoginRequested(String loginUrl) {
    presenter.login(loginUrl);
  }
}
