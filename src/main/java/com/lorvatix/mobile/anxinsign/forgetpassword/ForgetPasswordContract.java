/*
 * Defines both sides of the recovery screen: the View passes user input to Presenter methods, and
 * the Presenter answers through View callbacks that move to the next screen or report a result.
 */
package com.lorvatix.mobile.anxinsign.forgetpassword;

import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.sipedit.SipEditText;

interface ForgetPasswordContract {

  interface View extends BaseView {

    void showIdNoScreen();

    void showPasswordScreen(String authorityToken);

    void onPasswordResetSuccess();

    void onPhoneCodeSent();

    void onEmailCodeSent();

    /**
     * Used for failures of the code-based reset, so the view can clear its password inputs before
     * showing the error.
     */
    void showResetError(Throwable error);

  }

  interface Presenter extends com.lorvatix.mobile.anxinsign.base.Presenter {

    void submitIdNo(String idNo);

    void resetPassword(SipEditText newPwd);

    void saveState(Bundle state);

    void restoreState(Bundle state);

    void sendPhoneCode(String mobile, String verifyCode);

    void verifyPhoneCode(String mobile, String code);


    void resetPasswordWithCode(SipEditText newPassword);


    void sendEmailCode(String email, String verifyCode);

    void verifyEmailCode(String email, String code);

  }
}
