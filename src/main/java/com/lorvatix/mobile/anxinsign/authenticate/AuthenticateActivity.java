/*
 * Runs a multi-step identity-verification flow in one fragment container. It forwards fragment and
 * dialog events to a presenter, and turns the presenter-facing view callbacks into screen changes.
 * The flow opens on the ID-card upload screen, and the chosen card images go to the presenter.
 * showPersonalInfo then swaps in the personal-info form. Submitting that form saves the data and
 * leads either to face preparation and a liveness check in LiveActivity (Lollipop and later) or
 * straight to the bank-card form. The failure, sign-password and success screens follow from the
 * remaining callbacks, and finishing returns RESULT_OK to the caller.
 */
package com.lorvatix.mobile.anxinsign.authenticate;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.WindowManager;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.accountcenter.AccountCenterActivity;
import com.lorvatix.mobile.anxinsign.api.model.BankCardInfo;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.AuthenticateFailureFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.AuthenticateSuccessFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ChoiceContractAndCertTypeFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.FacePreparationFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.PersonalInfoFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.SetSignPwdFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.UploadIdCardFragment;
import com.lorvatix.mobile.anxinsign.ui.view.MonthYearPickerDialog;
import com.lorvatix.mobile.anxinsign.ui.view.UploadIdCardDialog;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.dalvavex.sdk.live.a.ActionParams;
import com.dalvavex.sdk.live.a.LiveActionType;
import com.dalvavex.sdk.live.widget.LiveActivity;
import com.dalvavex.sdk.live.widget.a.ActionConfig;
import com.jyface.so.JYManager;

import java.util.ArrayList;

import dagger.android.AndroidInjection;

/**
 * AuthenticateFragment casts its host to AuthenticateListener in onAttach and throws if the cast
 * fails, so this activity must keep implementing that interface along with the other listeners.
 */
public class AuthenticateActivity extends BaseActivity
        implements AuthenticateFragment.AuthenticateListener,
        AuthenticateContract.AuthenticateView,
        AuthenticateFailureFragment.AuthenticateFailureListener,
        AuthenticateSuccessFragment.AuthenticateSuccessListener,
        ChoiceContractAndCertTypeFragment.ContractTypeListener,
        FacePreparationFragment.FacePreparationListener,
        PersonalInfoFragment.PersonalInfoListener,
        SetSignPwdFragment.SignPwdListener,
        UploadIdCardFragment.OnCardSelectListener,
        UploadIdCardDialog.UploadListener,
        MonthYearPickerDialog.OnDateSetListener {

    /**
     * Assigned by AuthenticateActivityInjector.injectPresenter; it must be non-null by onStart,
     * which calls presenter.onStart.
     */
    AuthenticateContract.AuthenticatePresenter presenter;

    BitmapProcessor helper;

    /**
     * Created in onCreate and used only to post the failure screen from onActivityResult.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The face SDK is initialized on every create, before any screen that can start the
        // liveness check.
        JYManager.initialize(this, "YOUR_FACE_SDK_LICENSE_KEY");
        // Only a fresh start adds the first screen. After recreation the fragment manager restores
        // the existing fragments, and adding again would put a second upload screen on top.
        if (savedInstanceState == null) {
            addFragment(UploadIdCardFragment.newInstance(), R.id.fragment_container, false);
        }
        handler = new Handler();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The presenter follows the activity's visible period: started here and stopped in onStop.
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
    public void showSetSignPwd(String uniqueId) {
        replaceFragment(SetSignPwdFragment.newInstance(uniqueId), R.id.fragment_container, true);
    }

    /**
     * Reached from onSignPwdSet as the last screen of the flow. Unlike showSetSignPwd and
     * showFailure, it passes false as the last argument.
     */
    public void showSuccessFragment() {
        replaceFragment(AuthenticateSuccessFragment.newInstance(), R.id.fragment_container, false);
        // set back to un-secure status
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onVerificationCodeSent() {
        showToastRes(R.string.verificationCode_sended);
        // After the code is sent, the bank-card form starts its resend countdown. The null check
        // skips this when no AuthenticateFragment is found.
        AuthenticateFragment authenticateFragment = findFragment(AuthenticateFragment.class);
        if (authenticateFragment != null) {
            authenticateFragment.onCountdownFinished();
        }
    }

    @Override
    public void showPersonalInfo(String realName, String idNo) {
        // Replaces the upload screen with the personal-info form, prefilled with the given name
        // and ID number.
        UploadIdCardFragment uploadIdCardFragment = findFragment(UploadIdCardFragment.class);
        switchFragment(uploadIdCardFragment,
                PersonalInfoFragment.newInstance(realName, idNo),
                R.id.fragment_container,
                true);
    }

    @Override
    public void showFailure() {
        replaceFragment(AuthenticateFailureFragment.newInstance(), R.id.fragment_container, true);
    }

    @Override
    public void showAuthenticateFailure(String realName, String idNo) {
        // Moves from the failure screen to the bank-card form, prefilled with the given name and
        // ID number.
        switchFragment(findFragment(AuthenticateFailureFragment.class),
                AuthenticateFragment.newInstance(realName, idNo),
                R.id.fragment_container,
                true);
    }

    @Override
    public void resetIdCard() {
        // Re-enables the upload screen's next button. The lookup is not null-checked, so the
        // upload fragment must still be present.
        findFragment(UploadIdCardFragment.class).enableNextButton();
    }

    @Override
    public void submitAuthenticate(BankCardInfo info, String mobileForSms, String checkCode) {
        presenter.submitAuthenticate(info, mobileForSms, checkCode);
    }

    @Override
    public void showRealNameDialog() {
        // Opens the month/year picker; the chosen date comes back through onDateSet.
        addDialog(new MonthYearPickerDialog(), MonthYearPickerDialog.class);
    }

    @Override
    public void requestCheckCode(String phoneNumber) {
        presenter.sendCheckCode(phoneNumber);
    }

    @Override
    public void onContractTypeSelected(String label, ContractConstants.FilterField field, int checkedItem) {
        // The top back-stack entry is popped before the form is looked up. checkedItem then
        // becomes the form's ID-type index.
        getSupportFragmentManager().popBackStack();
        AuthenticateFragment authenticateFragment = findFragment(AuthenticateFragment.class);
        if (authenticateFragment != null) {
            authenticateFragment.selectIdTypeCode(checkedItem);
        }
    }

    @Override
    public void onDateSet(int month, int year) {
        AuthenticateFragment authenticateFragment = findFragment(AuthenticateFragment.class);
        if (authenticateFragment != null) {
            authenticateFragment.setValidDate(year, month);
        }
    }

    @Override
    public void onSignPwdError(Throwable t) {
        showError(t);
    }

    @Override
    public void onSignPwdSet() {
        showSuccessFragment();
    }

    @Override
    public void onFinishRequested() {
        // RESULT_OK tells the activity that started this flow that verification finished.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCheckCertRequested() {
        Intent intent = new Intent(this, AccountCenterActivity.class);
        // Passes the boolean extra VIEW_CERT=true to the account center. finish is not called, so
        // this activity stays underneath.
        intent.putExtra("VIEW_CERT", true);
        startActivity(intent);
    }

    @Override
    public void onPersonalInfoSubmitted(String name, String certNo) {
        // The personal data is saved before the screen changes. API 21 (Lollipop) and later go to
        // face preparation. Older devices skip the face check and get the bank-card form,
        // prefilled with the submitted name and certificate number.
        presenter.savePersonalInfo(name, certNo);
        PersonalInfoFragment fragment = findFragment(PersonalInfoFragment.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            switchFragment(fragment, FacePreparationFragment.newInstance(), R.id.fragment_container, true);
        } else {
            switchFragment(fragment,
                    AuthenticateFragment.newInstance(name, certNo),
                    R.id.fragment_container, true);
        }
    }

    @Override
    public void onPositiveCardRequested() {
        // Argument 0 is used for the front-side request here, and 1 for the back side in
        // onNegativeCardRequested.
        addDialog(UploadIdCardDialog.newInstance(0),
                UploadIdCardDialog.class);
    }

    @Override
    public void onNegativeCardRequested() {
        addDialog(UploadIdCardDialog.newInstance(1),
                UploadIdCardDialog.class);
    }

    @Override
    public void onCardsSelected(Uri positiveCardUri, Uri negativeCardUri) {
        // The content resolver is passed along with both URIs so the presenter can read the chosen
        // images.
        presenter.uploadImages(getContentResolver(), positiveCardUri, negativeCardUri);
    }

    @Override
    public void onRecognizeFace() {
        // Starts the liveness check with three actions (shake, nod, mouth), each at EASY
        // difficulty. Request code 100 is the value onActivityResult matches.
        Intent intent = new Intent(this, LiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        ArrayList<ActionConfig> action = new ArrayList<>();
        action.add(new ActionConfig(LiveActionType.SHAKE, ActionParams.EASY));
        action.add(new ActionConfig(LiveActionType.NOD, ActionParams.EASY));
        action.add(new ActionConfig(LiveActionType.MOUTH, ActionParams.EASY));

        //设置动作列表
        intent.putExtra("actionArray", action);
        //设置截取照片张数
        intent.putExtra("takePictureCount", 3);
        //每个动作的超时时间
        intent.putExtra("timeout", 0);
        //是否显示提示语
        intent.putExtra("showTip", false);
        //动作错误时是否停止检测
        intent.putExtra("stopWhenWrong", false);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 from onRecognizeFace is handled here. Every result still reaches
        // super afterwards.
        if (requestCode == 100) {
            // Result code 1 counts as success: the image bytes from the "data" extra are
            // Base64-encoded without line breaks (NO_WRAP) and sent to the presenter. Any other
            // code, including a cancel (0), leads to the failure screen.
            if (resultCode == 1) {
                byte[] faceImageData = data.getByteArrayExtra("data");
                String base64Data = Base64Utils.encode(faceImageData, Base64.NO_WRAP);
                presenter.submitLiveResult(base64Data);
            } else {
                // Posted to the handler so the fragment replacement runs on a later main-loop
                // turn, after onActivityResult has returned.
                handler.post(this::showFailureDelayed);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wrapper used as the method reference posted from onActivityResult.
     */
    private void showFailureDelayed() {
        showFailure();
    }

    @Override
    public void onReAuthenticateRequested() {
        // A retry from the failure screen goes back to face preparation.
        switchFragment(findFragment(AuthenticateFailureFragment.class),
                FacePreparationFragment.newInstance(), R.id.fragment_container, true);
    }

    @Override
    public void onSwitchRequested() {
        // Hands over to the presenter's submitFace. The next screen depends on which view callback
        // is invoked afterwards.
        presenter.submitFace();
    }

    @Override
    public void onTakePhotoFront() {
        // Each of the four photo callbacks forwards to the upload screen and then closes the
        // chooser dialog. The upload fragment lookup is not null-checked, so that fragment must be
        // present.
        findFragment(UploadIdCardFragment.class).takePhotoForPositiveSide();
        dismissUploadIdCard();
    }

    @Override
    public void onTakePhotoBack() {
        findFragment(UploadIdCardFragment.class).takePhotoForNegativeSide();
        dismissUploadIdCard();
    }

    @Override
    public void onChoosePhotoFront() {
        findFragment(UploadIdCardFragment.class).pickPositiveCardFromGallery();
        dismissUploadIdCard();
    }

    @Override
    public void onChoosePhotoBack() {
        findFragment(UploadIdCardFragment.class).pickNegativeCardFromGallery();
        dismissUploadIdCard();
    }

    /**
     * Looks up the open UploadIdCardDialog and passes it to dismissDialog.
     */
    private void dismissUploadIdCard() {
        dismissDialog(findFragment(UploadIdCardDialog.class));
    }
}
