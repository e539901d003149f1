/*
 * Declares the two sides of the login screen contract. AccountViewCallbacks extends BaseView and
 * lists what can be displayed: account text, messages, hints, loading state, page switches, button
 * state, input clearing, and result or finish actions. LoginViewCallbacks extends Presenter and
 * lists the user actions to be handled; it is the type LoginActivityInjector casts the activity's
 * presenter to.
 */
package com.lorvatix.mobile.anxinsign.login;

import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.Presenter;
import com.lorvatix.mobile.sipedit.SipEditText;

interface LoginContract {

    interface AccountViewCallbacks extends BaseView {
        void showAccount(String account);

        void showMessage(String message);

        void showHint(String hint);

        void showLoading();

        void hideLoading();

        void showVerifyPage();

        void showLoginPage();

        void enableButton();

        void disableButton();

        void clearInput();

        void showSuccess();

        void showFailure();

        void finishPage();
    }

    interface LoginViewCallbacks extends Presenter {

        void onAccountChanged(String account);

        void onLoginRequested(String pwd, String uuid);

        /**
         * Unlike the other requests, the password arrives as the SipEditText widget itself rather
         * than as a String.
         */
        void onPasswordLoginRequested(String verify,
                                      String uuid, SipEditText passwordEditText);

        void onVerificationLoginRequested(String account,
                                          String verify,
                                          String uuid);

        void onIpSettingSaved(String ip, String port, boolean external);

        void onSwitchChanged(boolean isVerificationCodeLogin, boolean isEnterpriseAccount);

        void onHideProgress();

        void onShowError(String message);

        void onRegisterRequested(String account, String idType);

        void onNavigateBack();

        void onAccountCheck(String account, String idType);

        void onForgetPassword();

        void onResetPassword(String type, String uuid);

        void onCertificateSelected(String uuid, String mode);

        void onClear();
    }
}
