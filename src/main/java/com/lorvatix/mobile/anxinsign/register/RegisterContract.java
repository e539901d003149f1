/*
 * Pairs the registration screen with its presenter: the presenter receives user input, and the
 * view receives results and navigation commands.
 */
package com.lorvatix.mobile.anxinsign.register;

import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.Presenter;
import com.lorvatix.mobile.sipedit.SipEditText;

interface RegisterContract {
    interface RegisterView extends BaseView {
        /**
         * Show set password ui
         */
        void onRegisterRequested(String authToken, String account);

        /**
         * Show verification code sent success toast
         */
        void onCodeSent();

        /**
         * Show register success ui
         */
        void onRegisterSuccess();

        /**
         * Ends the registration screen.
         */
        void closeScreen();

        /**
         * Each show* method opens the protocol page for one fixed index.
         */
        void showServiceAgreement();

        void showPrivacyPolicy();

        void showThirdProtocol();
    }

    interface RegisterPresenter extends Presenter {
        /**
         * Chooses SMS or e-mail delivery from the account format.
         */
        void requestCode(String account);

        void verifyCode(String account, String code);

        /**
         * Takes the password field itself so the password can be encrypted from it.
         */
        void submitRegistration(String token, SipEditText password);

        void finishRegistration();

        void showServiceAgreement();

        void showPrivacyPolicy();

        void showThirdProtocol();
    }
}
