/*
 * Launch screen that gates startup on the agreement dialog and then hands routing to its
 * presenter. On first install, onStart shows the agreement once per activity instance. Accepting
 * it starts the presenter, and declining finishes the activity. Otherwise onStart starts the
 * presenter directly, which later calls showHome, showWelcome or showAppLock to leave this screen.
 */
package com.lorvatix.mobile.anxinsign.splash;

import android.content.Intent;
import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.applock.AppLockActivity;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.register.RegisterActivity;
import com.lorvatix.mobile.anxinsign.ui.view.AgreementDialog;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;

import dagger.android.AndroidInjection;

public class SplashActivity
        extends BaseActivity
        implements SplashContract.SplashContractView, AgreementDialog.AgreementDialogListener {

    SplashContract.SplashContractPresenter presenter;
    /**
     * Keeps onStart from adding a second dialog when the activity starts again, for example after
     * returning from the policy screen opened by onLinkClicked.
     */
    private boolean hasShownAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContractUtils.warmUp(this);
        hasShownAgreement = false;
    }

    @Override
    protected void initViews() {
        // Injection happens here rather than in onCreate, so presenter is null until initViews has
        // run.
        AndroidInjection.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first install the agreement dialog (code 111) must be accepted before continuing
        if (presenter.isFirstInstall()) {
            if (!hasShownAgreement){
                showAgreementDialog(111);
                hasShownAgreement = true;
            }
        } else {
            presenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs even when the presenter was never started because the dialog is still open.
        presenter.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public void showHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWelcome() {
        // No welcome screen is opened here; the base activity's logout handles this route.
        logout();
    }

    @Override
    public void showAppLock() {
        Intent intent = new Intent(this, AppLockActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPositive2(int code) {
        // Callbacks with other request codes are ignored; only 111 continues startup.
        if (code == 111) {
            dismissAgreementDialog();
            presenter.onStart();
        }
    }

    @Override
    public void onNegative2(int code) {
        if (code == 111) {
            // Declining closes the splash screen without starting the presenter.
            finish();
        }
    }

    @Override
    public void onLinkClicked(int policy) {
        // Passes the chosen policy under the "POLICY" extra. The splash screen is not finished, so
        // it is shown again on return.
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("POLICY", policy);
        startActivity(intent);
    }

    void showAgreementDialog(int requestCode) {
        addDialog(AgreementDialog.newInstance(requestCode), AgreementDialog.class);
    }

    void dismissAgreementDialog() {
        dismissDialog(findFragment(AgreementDialog.class));
    }
}
