/*
 * Declares both sides of the account centre screen. View2 holds the callbacks a presenter calls to
 * open other screens, to show loaded data (profile, certificates, real-name bindings, authorised
 * parties, message badge) and to drive the picture pickers, cropping, signing and the SMS
 * countdown. Presenter holds the user actions and the result handlers the screen passes on. It has
 * only method signatures, with no implementation and no required call order.
 */
package com.lorvatix.mobile.anxinsign.accountcenter;

import android.content.Intent;
import android.net.Uri;

import com.lorvatix.mobile.anxinsign.api.model.CertInfo;
import com.lorvatix.mobile.anxinsign.api.model.ThirdPartyBinding;
import com.lorvatix.mobile.anxinsign.api.model.UserProfile;
import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.ulantoolkit.common.SignFormat;

import java.util.List;

/**
 * The account centre screen (profile, avatar, address, certificates, real-name platforms) and its
 * presenter, as AccountCenterPresenter and its factory use them.
 */
public interface AccountCenterContract {

    interface View2 extends BaseView {
        void onAuthenticated();
        void onAuthorizationSuccess();
        void onCertificateBindResult(boolean success);
        void onNoopAction();
        void onPortraitUploading();
        void openAbout();
        void openAccountSecurity();
        void openAuthenticatedInfo();
        void openAuthorizationFlow();
        void openCertificateFlow();
        void openChangeAddress();
        void openContacts();
        void openGallery();
        void openMyCertificate();
        void openNotAuthenticatedCert();
        void openNotAuthenticatedInfo();
        void openPrivacyProtocol();
        void openProfileSelection();
        void openPurchaseCenter();
        void openThirdPartyProtocol();
        void openUserProtocol();
        void refreshAuthInfo();
        void refreshChangeAddress();
        /**
         * refreshRealNameAuth receives a single binding, while showRealNameAuths below receives
         * the whole list.
         */
        void refreshRealNameAuth(ThirdPartyBinding authorization);
        void showAuthorizedParties(List<ThirdPartyBinding> includedThirdParties);
        void refreshAccountInfo(UserProfile profile);

        void updateMessageBadge(int pendingMessageCount);

        void showCertificates(List<CertInfo> certInfos);

        void showChangeAddressError(Throwable error);

        void showMyQrcode();
        void showRealNameAuths(List<ThirdPartyBinding> authorizations);
        void showSmsCodeDialog(String phoneNumber, String email);
        void showTakePicture();
        void startAuthenticate();
        /**
         * Receives both the Uri of the source image and the Uri the cropped result is written to.
         */
        void startCrop(Uri source, Uri output);
        /**
         * Receives the content to sign, its SignFormat and the request code to start the signing
         * screen with.
         */
        void startSigning(String content, SignFormat signFormat, int requestCode);
        void startSmsCountdown();
    }

    interface Presenter extends com.lorvatix.mobile.anxinsign.base.Presenter {
        void openContacts();
        void showMyQrcode();
        void openCertificate();
        void openPurchaseCenter();
        void openAccountSecurity();
        void handleNoopAction();
        void openCertificateFlow();
        void openAbout();
        void openAuthorizationFlow();
        void openUserProtocol();
        void openPrivacyProtocol();
        void openThirdPartyProtocol();
        void openInfo();
        void startAuthenticate();
        void openProfileSelection();
        void openChangeAddress();
        void takePicture();
        void openGallery();
        /**
         * These three handlers take the resultCode and Intent as the screen received them, one
         * each for camera, gallery and crop.
         */
        void onTakePictureResult(int resultCode, Intent data);
        void onGalleryResult(int resultCode, Intent data);
        void onCropResult(int resultCode, Intent data);
        void unbindCertificate(CertInfo selectedCert);
        void bindCertificate();
        void onSignResult(int resultCode, Intent data);
        void restoreViewState();
        void refreshUserInfo();
        void changeAddress(String newAddress);
        void loadCertificates();
        /**
         * Takes only a result code, unlike the handlers above that also take an Intent.
         */
        void onCertBindingResult(int resultCode);
        void loadRealNameAuths();
        /**
         * Looks up authorised parties by an ID card type and card number.
         */
        void searchAuthorizedParties(String cardType, String cardNumber);
        void cancelBinding(ThirdPartyBinding infoToDelete);
        void sendVerificationCode(String platformNo);
        /**
         * Takes no platform number, unlike sendVerificationCode; addPlatformBinding then takes the
         * platform number and the SMS code together.
         */
        void resendVerificationCode();
        void addPlatformBinding(String platformNo, String smsCode);
    }
}
