/*
 * Shows up to five seal slots in a bottom sheet and reports the seal id of a tapped slot to the
 * host context, which must implement SealSelectListener. Once the activity is created, slot 0 is
 * first filled from the avatar URL cached in sealCache, and then the seal list is requested
 * through sealsUseCase. The fetched seals fill the slots in order and make them visible. The fetch
 * runs on the schedulers from rxSchedulers and is held in disposables, which onPause clears. A
 * fetch still running at pause is therefore dropped and is not started again on resume.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.SealInfo;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.UserSealsRequest;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.AppLockCallbacks;
import com.lorvatix.mobile.anxinsign.util.FragmentCallbacks;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import java.io.File;
import java.util.List;

import org.reactivestreams.Subscription;

import dagger.android.support.AndroidSupportInjection;
import io.reactivex.disposables.CompositeDisposable;

public class UserSealsDialog extends BottomSheetDialogFragment {
    /**
     * The host context implements this callback; onAttach casts the context to it and fails if the
     * cast is not possible.
     */
    public interface SealSelectListener {
        void onSealSelected(String sealId);
    }

    UserSealsRequest sealsUseCase;
    BitmapProcessor loadingController;
    ServiceProvider rxSchedulers;
    FilePaths sealFileLoader;
    PreferenceStore sealCache;
    AppLockCallbacks presenter;

    /**
     * Holds the seal-list subscription. onPause clears it, which cancels a fetch that is still in
     * flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The five slots are bound in this id order, so index 0 is user_seal_1. loadCurrentSeal and
     * showSeals both start filling at index 0.
     */
    @BindViews({R.id.user_seal_1, R.id.user_seal_2, R.id.user_seal_3, R.id.user_seal_4, R.id.user_seal_5})
    List<UserSealView> userSealViews;
    private FragmentCallbacks progressHandler;

    private SealSelectListener listener;
    /**
     * When true, the next onResume shows the adding-seal toast once and then resets the flag.
     */
    private boolean pendingAddSeal = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context is the only listener source; an unrelated host fails here, at
            // attach time, not later at the first tap.
            listener = (SealSelectListener) context;
        } catch (ClassCastException e) {
            // The cause is rethrown with the context's name so the failing host is easy to
            // identify.
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so taps after detach reach no host; onSealClicked checks for null before
        // calling.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are set before any later
        // lifecycle step reads them.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        // A fresh helper per fragment instance, used for the loading toast, error display and
        // hiding progress.
        progressHandler = new FragmentCallbacks(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bottom_sheet_seals, container, false);
        // Fills userSealViews from the inflated view; the returned unbinder is not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (final UserSealView sealView : userSealViews) {
            // The lambda captures the slot view itself, so the seal id is read at click time and
            // reflects whatever showSeals loaded later.
            sealView.setOnClickListener(v -> UserSealsDialog.this.onSealClicked(sealView, v));
        }
    }

    private void onSealClicked(UserSealView sealView, View v) {
        // Slots that never received a seal have an empty id, so tapping them does nothing.
        if (StringUtils.isEmpty(sealView.getSealId())) {
            return;
        }
        if (listener != null) {
            listener.onSealSelected(sealView.getSealId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cached seal is shown at once, before the list arrives; if the list is non-empty, its
        // first seal then replaces slot 0.
        loadCurrentSeal();
        loadUserSeals();

    }

    @Override
    public void onResume() {
        super.onResume();
        // show the pending 'adding seal' message once
        if (pendingAddSeal) {
            pendingAddSeal = false;
            progressHandler.showToast(getString(R.string.adding_seal));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() rather than dispose() leaves the composite usable, so later add calls still
        // work.
        disposables.clear();
    }

    private void loadCurrentSeal() {
        String avatarUrl = sealCache.getAvatarUrl();
        // With no cached URL, slot 0 keeps its layout state until the list arrives.
        if (!StringUtils.isEmpty(avatarUrl)) {
            SealInfo sealInfo = new SealInfo();
            // The cached URL serves as the seal id, and so as the key that sealFileLoader uses to
            // locate the seal file.
            sealInfo.sealId = avatarUrl;
            sealInfo.sealType = "1";
            File sealFile = sealFileLoader.getSealFile(sealInfo.sealId);
            userSealViews.get(0).loadSeal(sealFile, sealInfo);
        }
    }

    private void loadUserSeals() {
        // Uses an empty request. Subscribing shows the loading toast, and doFinally hides progress
        // after success, error or cancellation. Errors go to progressHandler.showError and the
        // slots stay as they were.
        disposables.add(sealsUseCase.execute(BaseOperation.getEmptyRequest())
                .map(UserSealsDialog::extractSeals)
                .compose(RxUtils.applySchedulers(
                        rxSchedulers.getKeyService(), rxSchedulers.getNetworkService())
                )
                .doOnSubscribe((Subscription s) -> showLoading(s))
                .doFinally(() -> hideLoading())
                .subscribe((List<SealInfo> seals) -> showSeals(seals),
                        progressHandler::showError)
        );
    }

    private static List<SealInfo> extractSeals(UserSealsRequest.UserSealsResult result) throws Exception {
        return result.seals;
    }

    private void showLoading(Subscription s) throws Exception {
        progressHandler.showToast(getString(R.string.loading));
    }

    private void hideLoading() throws Exception {
        progressHandler.hideProgress();
    }

    private void showSeals(List<SealInfo> seals) {
        // Bounded by both sizes. For example, seven seals fill slots 0 to 4 and the last two are
        // dropped; three seals fill slots 0 to 2, and slots 3 and 4 are left untouched. An empty
        // list changes nothing.
        for (int i = 0; i < seals.size() && i < userSealViews.size(); i++) {
            SealInfo sealInfo = seals.get(i);
            File sealFile = sealFileLoader.getSealFile(sealInfo.sealId);
            UserSealView sealView = userSealViews.get(i);
            // Unlike loadCurrentSeal, this passes the id string and a true flag rather than a
            // SealInfo, and the slot is made visible right after.
            sealView.loadSeal(sealFile, sealInfo.sealId,true);
            sealView.setVisibility(View.VISIBLE);
        }
    }

}
