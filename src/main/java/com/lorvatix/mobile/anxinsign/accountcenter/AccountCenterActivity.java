/*
 * Hosts the account center screens by swapping fragments in one container, and relays user actions
 * from those fragments and dialogs to the injected presenter. The presenter calls back through the
 * View2 methods, which look up the page by class and update it only if it is in the fragment
 * manager. Results from the camera, gallery, cropper, signing and authentication screens come back
 * through onActivityResult and are routed to the presenter by request code. Confirmation dialogs
 * pass their own request code (103, 113 or 114), and each listener checks that code before acting.
 */
package com.lorvatix.mobile.anxinsign.accountcenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.accountsecurity.AccountSecurityActivity;
import com.lorvatix.mobile.anxinsign.api.model.CertInfo;
import com.lorvatix.mobile.anxinsign.api.model.ThirdPartyBinding;
import com.lorvatix.mobile.anxinsign.api.model.UserProfile;
import com.lorvatix.mobile.anxinsign.authenticate.AuthenticateActivity;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.contacts.ContactsActivity;
import com.lorvatix.mobile.anxinsign.notification.NotificationActivity;
import com.lorvatix.mobile.anxinsign.purchasecenter.PurchaseCenterActivity;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.ui.fragment.AboutFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.AuthenticatedInfoFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.AuthorizeThirdPartyFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.CertificateDetailFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ChangeAddressFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.MyCertificateFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.NotAuthenticatedFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.NotAuthenticatedInfoFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.NotRealNameAuthenticationCenterFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ProtocolFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.RealNameAuthenticationCenterFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.UserSealsFragment;
import com.lorvatix.mobile.anxinsign.ui.view.CustomerServiceDialog;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.ui.view.MyQrcodeDialog;
import com.lorvatix.mobile.anxinsign.ui.view.ProfileSelectionDialog;
import com.lorvatix.mobile.anxinsign.ui.view.SmsCodeForAuthorizationDialog;
import com.lorvatix.mobile.anxinsign.ui.view.TransactionSuccessDialog;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealView;
import com.lorvatix.mobile.anxinsign.ulan.UlanActivity;
import com.lorvatix.mobile.anxinsign.util.ApkInstaller;
import com.lorvatix.mobile.anxinsign.util.DensityUtils;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.ulantoolkit.common.SignFormat;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AccountCenterActivity extends BaseActivity implements AccountCenterFragment.Listener,
        AccountCenterContract.View2, AboutFragment.AboutListener, AuthenticatedInfoFragment.AuthenticatedInfoListener,
        AuthorizeThirdPartyFragment.AuthorizeListener,
        CertificateDetailFragment.CertificateDetailListener, ChangeAddressFragment.ChangeAddressListener,
        MyCertificateFragment.MyCertificateListener, NotAuthenticatedFragment.NotAuthenticatedListener,
        NotAuthenticatedInfoFragment.NotAuthenticatedInfoListener,
        NotRealNameAuthenticationCenterFragment.NotRealNameListener,
        RealNameAuthenticationCenterFragment.RealNameAuthenticationCenterListener,
        UserSealsFragment.OnSealActionListener,
        InteractiveDialog.ActionListener, MyQrcodeDialog.Listener, ProfileSelectionDialog.SelectionListener,
        SmsCodeForAuthorizationDialog.OnSmsCodeActionListener, EasyPermissions.PermissionCallbacks {
    /**
     * Used both to check the camera permission and to request it, so the check and the request
     * always cover the same set.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Injected in initViews; onCreate calls it after super.onCreate, so injection must already
     * have run by that point.
     */
    @Inject
    AccountCenterContract.Presenter presenter;
    /**
     * Read when the authentication center is opened or shown, to choose between the real-name and
     * not-real-name pages.
     */
    @Inject
    PreferenceStore authState;
    /** The app's file paths (the camera's capture file), which the application holds. */
    FilePaths getDataStore() {
        return AnxinSignApplication.get(this).dataRepository;
    }

    /**
     * Fragments are added only on a fresh start, because on recreation the fragment manager
     * restores the existing ones and adding again would stack duplicates. The VIEW_CERT extra
     * makes the certificate list the root page and starts loading certificates at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            /*
             * 带有 VIEW_CERT 时直接显示“我的证书”首页
             */
            if (getIntent().getBooleanExtra("VIEW_CERT", false)) {
                addFragment(MyCertificateFragment.newInstance(), R.id.fragment_container, false);
                presenter.loadCertificates();
            } else {
                addFragment(AccountCenterFragment.newInstance(), R.id.fragment_container, false);
            }
        }
    }

    /**
     * Ties the presenter's start and stop to the activity's visible lifetime.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /**
     * Runs on every resume, including returns from the camera, gallery, cropper and other screens,
     * so the presenter can push its state back to the current page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.restoreViewState();
    }

    /**
     * Code 203 is the code the cropper library's start(this) uses in startCrop, so the cropped
     * image returns here. Code 4 comes from startAuthenticate, and only the result code is
     * forwarded for it. Any unmatched code goes to super so other handlers still receive it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1: camera, 2: gallery, 203: crop, 3: signature, 4: authentication
        if (requestCode == 1) {
            presenter.onTakePictureResult(resultCode, data);
        } else if (requestCode == 2) {
            presenter.onGalleryResult(resultCode, data);
        } else if (requestCode == 203) {
            presenter.onCropResult(resultCode, data);
        } else if (requestCode == 3) {
            presenter.onSignResult(resultCode, data);
        } else if (requestCode == 4) {
            presenter.onCertBindingResult(resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Injection happens here, not in onCreate, so presenter and authState are filled by the time
     * BaseActivity sets up the views.
     */
    @Override
    protected void initViews() {
        AndroidInjection.inject(this);
    }

    @Override
    public void openContacts() {
        startActivity(new Intent(this, ContactsActivity.class));
    }

    @Override
    public void showMyQrcode() {
        addDialog(new MyQrcodeDialog(), MyQrcodeDialog.class);
    }

    /**
     * The first argument of each switchFragment call is the page the new one is reached from,
     * found by class. Pages here come from the main page, protocol pages from AboutFragment, the
     * address page from AuthenticatedInfoFragment, certificate details from MyCertificateFragment,
     * and third-party authorization from the real-name center.
     */
    @Override
    public void openNotAuthenticatedCert() {
        switchFragment(findFragment(AccountCenterFragment.class), NotAuthenticatedFragment.newInstance(getString(R.string.my_cert)),
                R.id.fragment_container, true);
    }

    @Override
    public void openMyCertificate() {
        switchFragment(findFragment(AccountCenterFragment.class), MyCertificateFragment.newInstance(),
                R.id.fragment_container, true);
    }

    @Override
    public void openPurchaseCenter() {
        startActivity(new Intent(this, PurchaseCenterActivity.class));
    }

    @Override
    public void openAccountSecurity() {
        startActivity(new Intent(this, AccountSecurityActivity.class));
    }

    /**
     * Called directly from onCustomerServiceRequested without going through the presenter.
     */
    private void openCustomerService() {
        addDialog(new CustomerServiceDialog(), CustomerServiceDialog.class);
    }

    @Override
    public void openAbout() {
        switchFragment(findFragment(AccountCenterFragment.class), AboutFragment.newInstance(), R.id.fragment_container,
                true);
    }

    /**
     * Runs only after the user confirms the quit dialog in onSafeQuitRequested.
     */
    private void quitAccount() {
        logout();
    }

    /**
     * The index passed to ProtocolFragment matches the index handled in onAgreementSelected: 0
     * user, 1 privacy, 2 third party.
     */
    @Override
    public void openUserProtocol() {
        switchFragment(findFragment(AboutFragment.class), ProtocolFragment.newInstance(0),
                R.id.fragment_container, true);
    }

    @Override
    public void openPrivacyProtocol() {
        switchFragment(findFragment(AboutFragment.class), ProtocolFragment.newInstance(1),
                R.id.fragment_container, true);
    }

    @Override
    public void openThirdPartyProtocol() {
        switchFragment(findFragment(AboutFragment.class), ProtocolFragment.newInstance(2),
                R.id.fragment_container, true);
    }

    /**
     * The main page rereads its own account state in updateViews; nothing happens if that page is
     * not present.
     */
    @Override
    public void refreshAccountInfo(UserProfile profile) {
        AccountCenterFragment fragment = findFragment(AccountCenterFragment.class);
        if (fragment != null) {
            fragment.updateViews();
        }
    }

    @Override
    public void openAuthenticatedInfo() {
        switchFragment(findFragment(AccountCenterFragment.class), AuthenticatedInfoFragment.newInstance(),
                R.id.fragment_container, true);
    }

    @Override
    public void openNotAuthenticatedInfo() {
        switchFragment(findFragment(AccountCenterFragment.class), NotAuthenticatedInfoFragment.newInstance(),
                R.id.fragment_container, true);
    }

    @Override
    public void openProfileSelection() {
        addDialog(new ProfileSelectionDialog(), ProfileSelectionDialog.class);
    }

    /**
     * Request code 4 routes the result to presenter.onCertBindingResult. openCertificateFlow
     * starts the same activity without asking for a result.
     */
    @Override
    public void startAuthenticate() {
        startActivityForResult(new Intent(this, AuthenticateActivity.class), 4);
    }

    @Override
    public void openChangeAddress() {
        switchFragment(findFragment(AuthenticatedInfoFragment.class), ChangeAddressFragment.newInstance(),
                R.id.fragment_container, true);
    }

    /**
     * The session manager is told an external app is launching before the gallery opens; the pick
     * comes back as request code 2.
     */
    @Override
    public void openGallery() {
        getSessionManager().markExternalLaunch();
        ApkInstaller.openGallery(this, 2);
    }

    @Override
    @AfterPermissionGranted(33)
    public void showTakePicture() {
        if (!EasyPermissions.hasPermissions(this, CAMERA_PERMISSIONS)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.profile_camera_rationale), 33, CAMERA_PERMISSIONS);
        } else {
            getSessionManager().markExternalLaunch();
            ApkInstaller.openCamera(this, FileUtils2.getUriForFile(this, getDataStore().getTempPicFile()),
                    1);
        }
    }

    /**
     * Crops to an oval with a 1:1 aspect ratio, no guidelines, no auto zoom and full compression
     * quality. Output is requested at 64 dp square, converted to pixels for the device, and
     * written to output.
     */
    @Override
    public void startCrop(Uri source, Uri output) {
        CropImage.activity(source).setGuidelines(CropImageView.Guidelines.OFF).setAutoZoomEnabled(false).setActivityTitle(getString(R.string.crop))
                .setCropShape(CropImageView.CropShape.OVAL).setAspectRatio(1, 1).setInitialRotation(0).setOutputCompressQuality(100)
                .setRequestedSize(DensityUtils.dpToPx(this, 64), DensityUtils.dpToPx(this, 64))
                .setOutputUri(output).start(this);
    }

    /**
     * Refreshes at most one info page: the authenticated one if present, otherwise the
     * not-authenticated one.
     */
    @Override
    public void onPortraitUploading() {
        showToastRes(R.string.portrait_upload);

        AuthenticatedInfoFragment authenticatedInfoFragment = findFragment(AuthenticatedInfoFragment.class);
        if (authenticatedInfoFragment != null) {
            authenticatedInfoFragment.refreshProfileImage();
            return;
        }

        NotAuthenticatedInfoFragment notAuthInfoFragment = findFragment(NotAuthenticatedInfoFragment.class);
        if (notAuthInfoFragment != null) {
            notAuthInfoFragment.refreshProfileImage();
            //noinspection UnnecessaryReturnStatement
            return;
        }
    }

    /**
     * content is encoded with the platform default charset before it is handed to the signing
     * activity.
     */
    @Override
    public void startSigning(String content, SignFormat signFormat, int requestCode) {
        UlanActivity.startUlanFromActivity(this, 3, content.getBytes(), signFormat, requestCode);
    }

    /**
     * true shows the bind-success toast. false shows the unbind-success toast and removes the
     * detail page of the certificate that was removed. Both paths reload certificates so the list
     * shows the current bindings.
     */
    @Override
    public void onCertificateBindResult(boolean success) {
        if (success) {
            showToastRes(R.string.bind_certificate_success);
        } else {
            showToastRes(R.string.unbind_certificate_success);
            removeFragment(CertificateDetailFragment.class, true);
        }
        presenter.loadCertificates();
    }

    @Override
    public void updateMessageBadge(int pendingMessageCount) {
        AccountCenterFragment fragment = findFragment(AccountCenterFragment.class);
        if (fragment != null) {
            fragment.updateMessageBadge(pendingMessageCount);
        }
    }

    @Override
    public void refreshAuthInfo() {
        AuthenticatedInfoFragment fragment = findFragment(AuthenticatedInfoFragment.class);
        if (fragment != null) {
            fragment.populateInfo();
        }
    }

    @Override
    public void refreshChangeAddress() {
        ChangeAddressFragment fragment = findFragment(ChangeAddressFragment.class);
        if (fragment != null) {
            fragment.exitEditMode();
        }
    }

    /**
     * Save is enabled again after the error so the user can retry the same address.
     */
    @Override
    public void showChangeAddressError(Throwable error) {
        showError(error);

        ChangeAddressFragment fragment = findFragment(ChangeAddressFragment.class);
        if (fragment != null) {
            fragment.enableSave();
        }
    }

    @Override
    public void showCertificates(List<CertInfo> certInfos) {
        MyCertificateFragment fragment = findFragment(MyCertificateFragment.class);
        if (fragment != null) {
            fragment.showCertificates(certInfos);
        }
    }

    /**
     * Once authenticated, both not-authenticated pages are removed so back navigation cannot
     * return to them.
     */
    @Override
    public void onAuthenticated() {
        removeFragment(NotAuthenticatedFragment.class, true);
        removeFragment(NotAuthenticatedInfoFragment.class, true);
    }

    @Override
    public void showRealNameAuths(List<ThirdPartyBinding> authorizations) {
        RealNameAuthenticationCenterFragment fragment = findFragment(RealNameAuthenticationCenterFragment.class);
        if (fragment != null) {
            fragment.showAuthorizations(authorizations);
        }
    }

    @Override
    public void showAuthorizedParties(List<ThirdPartyBinding> includedThirdParties) {
        AuthorizeThirdPartyFragment fragment = findFragment(AuthorizeThirdPartyFragment.class);
        if (fragment != null) {
            fragment.updateItems(includedThirdParties);
        }
    }

    @Override
    public void refreshRealNameAuth(ThirdPartyBinding authorization) {
        RealNameAuthenticationCenterFragment fragment = findFragment(RealNameAuthenticationCenterFragment.class);
        if (fragment != null) {
            fragment.removeAuthorization(authorization);
        }
    }

    /**
     * Shows the SMS code dialog for the selected platform; its callbacks come back as
     * onSmsCodeInputComplete and onGetSmsCodeRequested.
     */
    @Override
    public void showSmsCodeDialog(String phoneNumber, String email) {
        addDialog(SmsCodeForAuthorizationDialog.newInstance(phoneNumber, email),
                SmsCodeForAuthorizationDialog.class);
    }

    /**
     * Order matters: the SMS dialog closes first, then the authorize page and the old center page
     * are removed before a new center page is put in, so the center reloads its authorization
     * list. The success dialog is dismissed 1500 ms later by a Handler bound to the calling
     * thread's looper.
     */
    @Override
    public void onAuthorizationSuccess() {
        dismissDialog(findFragment(SmsCodeForAuthorizationDialog.class));

        // 跳转至实名认证中心页面
        removeFragment(AuthorizeThirdPartyFragment.class, true);
        removeFragment(RealNameAuthenticationCenterFragment.class, true);
        replaceFragment(RealNameAuthenticationCenterFragment.newInstance(), R.id.fragment_container, true);

        final TransactionSuccessDialog dialog = TransactionSuccessDialog.newInstance(getString(R.string
                .authorization_success));
        addDialog(dialog, TransactionSuccessDialog.class);
        new Handler().postDelayed(() -> dismissSuccessDialog(dialog), 1500L);
    }

    private void dismissSuccessDialog(TransactionSuccessDialog dialog) {
        dismissDialog(dialog);
    }

    /**
     * Precondition: the SMS code dialog must be showing, because the lookup result is used without
     * a null check.
     */
    @Override
    public void startSmsCountdown() {
        findFragment(SmsCodeForAuthorizationDialog.class).startCountdown();
    }

    @Override
    public void openCertificateFlow() {
        startActivity(new Intent(this, AuthenticateActivity.class));
    }

    /**
     * When the page appears and the store now says authenticated, the not-real-name center is
     * swapped for the real-name one.
     */
    @Override
    public void onPageShown() {
        if (authState.isAuthenticated()) {
            removeFragment(NotRealNameAuthenticationCenterFragment.class, true);
            replaceFragment(RealNameAuthenticationCenterFragment.newInstance(), R.id.fragment_container, true);
        }
    }

    @Override
    public void onSmsCodeInputComplete(String smsCode, String platformId) {
        presenter.addPlatformBinding(platformId, smsCode);
    }

    @Override
    public void onSearch(String name, String id) {
        presenter.searchAuthorizedParties(name, id);
    }

    @Override
    public void openMyInfo() {
        presenter.openInfo();
    }

    @Override
    public void onContactsRequested() {
        presenter.openContacts();
    }

    @Override
    public void onQrcodeRequested() {
        presenter.showMyQrcode();
    }

    @Override
    public void onNameRequested() {
        presenter.startAuthenticate();
    }

    @Override
    public void onProfileRequested() {
        presenter.openProfileSelection();
    }

    @Override
    public void onMyCertRequested() {
        presenter.openCertificate();
    }

    @Override
    public void onBuyingCenterRequested() {
        presenter.openPurchaseCenter();
    }

    @Override
    public void onAccountSecurityRequested() {
        presenter.openAccountSecurity();
    }

    @Override
    public void onSystemSettingRequested() {
        presenter.handleNoopAction();
    }

    @Override
    public void onCustomerServiceRequested() {
        openCustomerService();
    }

    @Override
    public void onAboutRequested() {
        presenter.openAbout();
    }

    /**
     * Asks for confirmation under request code 103; the listener checks that code, so only this
     * dialog's confirm logs the user out.
     */
    @Override
    public void onSafeQuitRequested() {
        showInteractiveDialog(getString(R.string.quit_interactive), getString(R.string.confirm), getString(R.string.cancel),
                103, new InteractiveDialog.EmptyActionListener() {
                    @Override
                    public void onPositive(int requestCode) {
                        if (requestCode == 103) {
                            quitAccount();
                        }
                    }
                });

    }

    /**
     * Indices 0, 1 and 2 map to the three protocol pages; any other index is ignored.
     */
    @Override
    public void onAgreementSelected(int index) {
        switch (index) {
            case 0:
                presenter.openUserProtocol();
                break;
            case 1:
                presenter.openPrivacyProtocol();
                break;
            case 2:
                presenter.openThirdPartyProtocol();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAuthenticateRequested() {
        presenter.startAuthenticate();
    }

    @Override
    public void openNotifications() {
        startActivity(new Intent(this, NotificationActivity.class));
    }

    @Override
    public void openSealManagement() {
        switchFragment(findFragment(AccountCenterFragment.class), UserSealsFragment.newInstance(),
                R.id.fragment_container, true);
    }

    @Override
    public void onSealSelected(String sealData) {

    }

    /**
     * The seal page is looked up when the dialog opens and captured, so a confirm under code 114
     * deletes the given view and index on that same instance.
     */
    @Override
    public void onSealDeleteRequested(final UserSealView view, final int index) {
        final UserSealsFragment fragment = findFragment(UserSealsFragment.class);
        String title = getString(R.string.confirm_delete_seal);
        showInteractiveDialog(title, getString(R.string.confirm), getString(R.string.cancel),
                114, new InteractiveDialog.EmptyActionListener() {
                    @Override
                    public void onPositive(int requestCode) {
                        if (requestCode == 114) {
                            fragment.deleteSeal(view, index);
                        }
                    }
                });
    }

    @Override
    public void loadAuthorizations() {
        presenter.loadRealNameAuths();
    }

    @Override
    public void openAuthorizationCenter() {
        presenter.openAuthorizationFlow();
    }

    @Override
    public void openAuthorizationFlow() {
        switchFragment(findFragment(RealNameAuthenticationCenterFragment.class), AuthorizeThirdPartyFragment.newInstance(),
                R.id.fragment_container, true);
    }

    @Override
    public void onGetSmsCodeRequested() {
        presenter.resendVerificationCode();
    }

    @Override
    public void onPlatformSelected(String platformId) {
        presenter.sendVerificationCode(platformId);
    }

    @Override
    public void onAuthenticate() {
        presenter.startAuthenticate();
    }

    /**
     * The binding is captured for the callback and cancelled through the presenter only when the
     * user confirms under code 113.
     */
    @Override
    public void cancelAuthorization(final ThirdPartyBinding authorization) {
        showInteractiveDialog(getString(R.string.confirm_cancel_authorization), getString(R.string.confirm), getString(R.string.cancel),
                113, new InteractiveDialog.EmptyActionListener() {
                    @Override
                    public void onPositive(int requestCode) {
                        if (requestCode == 113) {
                            presenter.cancelBinding(authorization);
                        }
                    }
                });
    }

    /**
     * Chooses the page by current authentication state, replacing the container's content.
     */
    @Override
    public void openAuthenticationCenter() {
        if (authState.isAuthenticated()) {
            replaceFragment(RealNameAuthenticationCenterFragment.newInstance(), R.id.fragment_container, true);
        } else {
            replaceFragment(NotRealNameAuthenticationCenterFragment.newInstance(), R.id.fragment_container, true);
        }
    }

    @Override
    public void onAuthenticateNowRequested() {
        presenter.openCertificateFlow();
    }

    /**
     * Index 0 takes a picture; any other index opens the gallery.
     */
    @Override
    public void onSelected(int index) {
        if (index == 0) {
            presenter.takePicture();
        } else {
            presenter.openGallery();
        }
    }

    @Override
    public void onNoopAction() {

    }

    @Override
    public void onUnbind(CertInfo cert) {
        presenter.unbindCertificate(cert);
    }

    @Override
    public void onEmptyStateActionClicked() {
        presenter.bindCertificate();
    }

    @Override
    public void onEnterAnimationEnd() {
        presenter.loadCertificates();
    }

    @Override
    public void onCertificateClicked(CertInfo cert) {
        switchFragment(findFragment(MyCertificateFragment.class), CertificateDetailFragment.newInstance(cert),
                R.id.fragment_container, true);
    }

    @Override
    public void onAddressSaved(String address) {
        presenter.changeAddress(address);
    }

    @Override
    public void onUploadProfileRequested() {
        presenter.openProfileSelection();
    }

    @Override
    public void onProfileImageRequested() {
        presenter.refreshUserInfo();
    }

    @Override
    public void onAddressRequested() {
        presenter.openChangeAddress();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        final int size = perms.size();
        Logger.debug(AccountCenterActivity.class, "onPermissionsGranted:" + requestCode + ":" + size);
    }

    /**
     * Only the camera permission is requested in this activity, so every denial shows the
     * no-camera message.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToastRes(R.string.profile_no_camera_permissions);
    }
}
