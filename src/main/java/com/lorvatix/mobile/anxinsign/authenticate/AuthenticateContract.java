/*
 * Pairs the calls the activity makes on the presenter with the callbacks it receives. The activity
 * forwards user actions to AuthenticatePresenter: check code, personal info, bank card, card
 * images, live result and face submission. It implements AuthenticateView to change screens in
 * response.
 */
package com.lorvatix.mobile.anxinsign.authenticate;

import android.content.ContentResolver;
import android.net.Uri;

import com.lorvatix.mobile.anxinsign.api.model.BankCardInfo;
import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.Presenter;

interface AuthenticateContract {
    interface AuthenticatePresenter extends Presenter {
        void sendCheckCode(String phoneNumber);

        void savePersonalInfo(String name, String idNo);

        void submitAuthenticate(BankCardInfo bankCardInfo, String mobileForBank, String checkCode);

        void uploadImages(ContentResolver resolver, Uri positiveCardUri, Uri negativeCardUri);

        /**
         * Receives the face image already Base64-encoded with NO_WRAP by the activity.
         */
        void submitLiveResult(String base64ImageData);

        void submitFace();
    }

    interface AuthenticateView extends BaseView {

        void onVerificationCodeSent();

        void showFailure();

        void showAuthenticateFailure(String realName, String idNo);

        void showSetSignPwd(String uniqueId);

        void showPersonalInfo(String realName, String idNo);

        void resetIdCard();

    }
}
