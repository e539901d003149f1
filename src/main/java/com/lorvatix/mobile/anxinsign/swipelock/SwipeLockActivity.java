/*
 * Hosts the gesture-lock settings screen. It starts with the settings fragment and, on request,
 * swaps in the set-pattern or verify-pattern fragment or opens the login-password dialog. Each of
 * those pieces calls back into the activity through its listener interface, and the activity
 * forwards the call to the presenter. The presenter answers through the SwipeLockUi methods here,
 * which switch fragments, show toasts or refresh the switches. The presenter's onStart and onStop
 * follow the activity's own lifecycle.
 */
package com.lorvatix.mobile.anxinsign.swipelock;

import android.content.Intent;
import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.forgetpassword.ForgetPasswordActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetSwipeLockFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifySwipeLockFragment;
import com.lorvatix.mobile.anxinsign.ui.view.VerifyLoginPwdDialog;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

import dagger.android.AndroidInjection;

/**
 * 滑动密码设置页面
 */
public class SwipeLockActivity extends BaseActivity implements SwipeLockFragment.SwipeLockListener,
        SwipeLockContract.SwipeLockUi, SetSwipeLockFragment.SwipeLockSetListener, VerifySwipeLockFragment.SwipeLockActionListener,
        VerifyLoginPwdDialog.LoginPwdListener {
    /**
     * Package-private so that SwipeLockActivityInjector, which assigns it, can reach it.
     */
    SwipeLockContract.SwipeLockPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the settings fragment itself, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            addFragment(SwipeLockFragment.newInstance(), R.id.fragment_container, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's onStart is what loads the gesture status, so every start refetches it
        // and refreshes the switches.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void initViews() {
        AndroidInjection.inject(this);
    }

    @Override
    public void showSetFragment(boolean verified) {
        // The verified flag goes to the new fragment, and the settings fragment, looked up by
        // class, is passed to switchFragment as the one being switched away from.
        SetSwipeLockFragment setSwipeLockFragment = SetSwipeLockFragment.newInstance(verified);
        SwipeLockFragment swipeLockFragment = (SwipeLockFragment) findFragment(SwipeLockFragment.class);

        switchFragment(swipeLockFragment, setSwipeLockFragment, R.id.fragment_container, true);
    }

    @Override
    public void showVerifyFragment(boolean verified) {
        VerifySwipeLockFragment verifySwipeLockFragment = VerifySwipeLockFragment.newInstance(verified);
        SwipeLockFragment swipeLockFragment = (SwipeLockFragment) findFragment(SwipeLockFragment.class);

        switchFragment(swipeLockFragment, verifySwipeLockFragment, R.id.fragment_container, true);
    }

    @Override
    public void onVerifyResult(boolean enabled) {
        // The verify fragment is removed in both cases. True only shows the close-success toast,
        // and false continues to the set fragment with verified false so that a new pattern can be
        // drawn.
        removeFragment(VerifySwipeLockFragment.class, true);
        if (enabled) {
            showToastRes(R.string.close_swipelock_success);
        } else {
            showSetFragment(false);
        }
    }

    @Override
    public void finishWithError() {
        // Does not finish the activity. It opens the login-password dialog, whose onVerified
        // callback hands the password back to the presenter.
        showVerifyLoginPwd();
    }

    @Override
    public void updateSwitches(boolean enabled, boolean trackVisible) {
        SwipeLockFragment swipeLockFragment = (SwipeLockFragment) findFragment(SwipeLockFragment.class);
        if (swipeLockFragment != null) {
            swipeLockFragment.updateSwitches(enabled, trackVisible);
        }
    }

    @Override
    public void openForgetPassword() {
        Intent forgetIntent = new Intent(this, ForgetPasswordActivity.class);
        forgetIntent.putExtra("forgetPasswordType", 0);
        startActivity(forgetIntent);
    }

    @Override
    public void onCloseSuccess() {
        removeFragment(VerifySwipeLockFragment.class, true);
        showToastRes(R.string.close_swipelock_success);
    }

    @Override
    public void onSetSuccess() {
        removeFragment(SetSwipeLockFragment.class, true);
        showToastRes(R.string.set_success);
    }

    @Override
    public void onSetError(Throwable throwable) {
        // After showing the error, the pattern drawn on the set fragment is reset so the user can
        // draw again. The null check covers the case where that fragment is already gone.
        showError(throwable);
        SetSwipeLockFragment setSwipeLockFragment = (SetSwipeLockFragment) findFragment(SetSwipeLockFragment.class);
        if (setSwipeLockFragment != null) {
            setSwipeLockFragment.resetSwipeLock();
        }
    }

    @Override
    public void disableSwipeLock() {
        // 修改单项开关
        presenter.onSwipeLockEnableVerify(false);
    }

    @Override
    public void enableSwipeLock() {
        // 修改单项开关
        presenter.onSwipeLockEnableVerify(true);
    }

    @Override
    public void hideTrack() {
        // Hiding the track sends true, and showTrack below sends false. The presenter echoes that
        // value back as the track switch state.
        presenter.onSwipeLockEnableChanged(true);
    }

    @Override
    public void showTrack() {
        presenter.onSwipeLockEnableChanged(false);

    }

    @Override
    public void changeSwipeLock() {
        // 修改滑动密码
        showVerifyFragment(false);
    }

    @Override
    public void onForgetRequested(boolean enabled) {
        // Stores the verify fragment's flag in the presenter, which then asks for the login
        // password through finishWithError.
        presenter.onSwipeLockVerified(enabled);
    }

    @Override
    public void onSwipeLockVerified(SwipeLockView swipeLockView, boolean enabled) {
        // A pattern drawn on the verify fragment goes to the presenter's gesture check, which
        // clears the view when the check ends.
        presenter.onTrackVisibleVerify(swipeLockView, enabled);
    }

    @Override
    public void onSwipeLockSet(SwipeLockView swipeLockView, boolean enabled) {
        // A pattern drawn on the set fragment is sent for saving, and the outcome comes back as
        // onSetSuccess or onSetError.
        presenter.onTrackVisibleChanged(swipeLockView, enabled);
    }

    @Override
    public void onForgetPwd() {
        presenter.onForgetPassword();
    }

    @Override
    public void onVerified(String pwd, String captchaToken) {
        // 校验登录密码
        presenter.onSwipeLockVerify(pwd, captchaToken);
    }

    @Override
    public void onVerifyFailed(Throwable throwable) {
        showError(throwable);
    }

    void showVerifyLoginPwd() {
        addDialog(VerifyLoginPwdDialog.newInstance(), VerifyLoginPwdDialog.class);
    }
}
