/*
 * Drives the gesture-lock settings: each user action becomes one RxJava use-case call whose result
 * or error is routed back to SwipeLockUi. Every chain runs on schedulers from ServiceProvider,
 * shows a loading message on subscribe, hides it when the chain ends and is added to the inherited
 * disposables. Two flags carry state between calls: handleError and onSwipeLockVerified set them,
 * and onSwipeLockVerify reads them to decide whether to check the login password and what to
 * report afterwards.
 */
package com.lorvatix.mobile.anxinsign.swipelock;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.GestureStatus;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.SetSwipeLockAction;
import com.lorvatix.mobile.anxinsign.request.SetSwipeLockUseCase;
import com.lorvatix.mobile.anxinsign.request.SwipeLockAction;
import com.lorvatix.mobile.anxinsign.request.SwipeLockTask;
import com.lorvatix.mobile.anxinsign.request.SwipeLockVerifyTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.error.ExpiredException;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

import org.reactivestreams.Subscription;

class SwipeLockPresenterImpl extends BasePresenter<SwipeLockContract.SwipeLockUi> implements SwipeLockContract.SwipeLockPresenter {


    private final SwipeLockTask statusUseCase;
    private final SetSwipeLockUseCase verifyPasswordUseCase;

    /**
     * Set true only when gesture verification fails with ExpiredException, and false after any
     * other verification error or a successful password check.
     */
    private boolean needVerify;

    private final SetSwipeLockAction enableUseCase;
    private final SwipeLockAction trackUseCase;
    private final SwipeLockVerifyTask verifyGestureUseCase;
    /**
     * Last value given to onSwipeLockVerified. Nothing here resets it, so once it is true every
     * later onSwipeLockVerify checks the password.
     */
    private boolean swipeLockEnabled;

    SwipeLockPresenterImpl(SwipeLockContract.SwipeLockUi view, AnxinSignService service, PreferenceStore repository, ServiceProvider util,
                           SwipeLockTask statusUseCase, SetSwipeLockUseCase verifyPasswordUseCase, SetSwipeLockAction enableUseCase,
                           SwipeLockAction trackUseCase, SwipeLockVerifyTask verifyGestureUseCase) {
        super(view, service, repository, util);
        this.statusUseCase = statusUseCase;
        this.verifyPasswordUseCase = verifyPasswordUseCase;
        this.enableUseCase = enableUseCase;
        this.trackUseCase = trackUseCase;
        this.verifyGestureUseCase = verifyGestureUseCase;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads the gesture status with an empty request and pushes its two flags into the
        // switches. A failure is only shown, and the switches keep their state.
        disposables.add(statusUseCase
                .execute(BaseOperation.getEmptyRequest())
                .map(SwipeLockPresenterImpl::toAccountStatus)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(this::showLoadingStatus)
                .doFinally(view::dismissLoading)
                .subscribe(this::applyStatus, view::showError));
    }

    /**
     * Declared with throws so it fits RxJava's Function signature.
     */
    private static GestureStatus toAccountStatus(SwipeLockTask.SwipeLockResult2 result) throws Exception {
        return result.swipeLock;
    }

    private void showLoadingStatus(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.loading));
    }

    private void applyStatus(GestureStatus status) throws Exception {
        view.updateSwitches(status.isGestureEnable(), status.isTrackVisible());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSwipeLockEnableChanged(boolean enabled) {
        disposables.add(enableUseCase.execute(new SetSwipeLockAction.SetSwipeLockParams(enabled))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(this::showChangingStatus)
                .doFinally(view::dismissLoading)
                .subscribe(result -> applyEnableResult(enabled, result), view::showError));
    }

    private void showChangingStatus(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.changing));
    }

    /**
     * The result body is ignored, and success always reports the lock as enabled. For example,
     * hideTrack sends true and the switches become (true, true).
     */
    private void applyEnableResult(boolean enabled, SetSwipeLockAction.SetSwipeLockResult result) throws Exception {
        view.updateSwitches(true, enabled);
    }

    public void applyEnableState(boolean enabled) {
        view.onVerifyResult(enabled);
    }

    /**
     * Error handler for gesture verification. An ExpiredException sets needVerify, shows the error
     * and opens the login-password dialog; any other error clears needVerify and is only shown.
     */
    public void handleError(Throwable throwable) {
        if (throwable instanceof ExpiredException) {
            needVerify = true;
            view.showError(throwable);
            view.finishWithError();
        } else {
            needVerify = false;
            view.showError(throwable);
        }
    }


    @Override
    public void onSwipeLockEnableVerify(boolean enabled) {
        if (enabled) {
            view.showVerifyFragment(true);
        } else {
            view.showSetFragment(true);
        }
    }

    @Override
    public void onSwipeLockVerified(boolean enabled) {
        swipeLockEnabled = enabled;
        view.finishWithError();
    }

    @Override
    public void onForgetPassword() {
        view.openForgetPassword();
    }

    @Override
    public void onSwipeLockVerify(String retypePwd, String captchaToken) {
        // The request carries the password and false. With both flags false nothing is sent, and
        // onVerifyResult(false) opens the set fragment.
        if (needVerify || swipeLockEnabled) {
            disposables.add(verifyPasswordUseCase.execute(new SetSwipeLockUseCase.Request(retypePwd, false))
                    .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                    .doOnSubscribe(this::showClosingStatus)
                    .doFinally(view::dismissLoading)
                    .subscribe(this::applyCloseResult, view::showError));
        } else {
            view.onVerifyResult(false);
        }

    }

    private void showClosingStatus(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.closing_swipelock));
    }

    private void applyCloseResult(BaseOperation.EmptyResponse response) throws Exception {
        // Clearing needVerify here means the retry after an ExpiredException ends in
        // onCloseSuccess only once. The other path ends in onVerifyResult(true).
        if (needVerify) {
            needVerify = false;
            view.onCloseSuccess();
        } else {
            view.onVerifyResult(true);
        }
    }

    @Override
    public void onTrackVisibleChanged(SwipeLockView swipeLockView, boolean visible) {
        disposables.add(trackUseCase.execute(new SwipeLockAction.SwipeLockParams(visible, swipeLockView))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(this::showSettingStatus)
                .doFinally(view::dismissLoading)
                .subscribe(this::applySetResult, view::onSetError));
    }

    private void showSettingStatus(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.setting));
    }

    private void applySetResult(BaseOperation.EmptyResponse response) throws Exception {
        view.onSetSuccess();
    }

    @Override
    public void onTrackVisibleVerify(SwipeLockView swipeLockView, boolean visible) {
        disposables.add(verifyGestureUseCase.execute(new SwipeLockVerifyTask.SwipeLockVerifyRequest(swipeLockView, visible, false))
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(this::showVerifyingStatus)
                .doFinally(() -> clearTrack(swipeLockView))
                .subscribe(result -> applyVerifyResult(visible, result), this::handleError));
    }

    private void showVerifyingStatus(Subscription subscription) throws Exception {
        view.showLoading(view.getContext().getString(R.string.verifing));
    }

    private void clearTrack(SwipeLockView swipeLockView) throws Exception {
        if (swipeLockView != null) {
            swipeLockView.clear();
        }
        view.dismissLoading();
    }

    private void applyVerifyResult(boolean visible, BaseOperation.EmptyResponse response) throws Exception {
        // The visibility flag passed to onTrackVisibleVerify becomes the onVerifyResult argument.
        applyEnableState(visible);
    }
}
