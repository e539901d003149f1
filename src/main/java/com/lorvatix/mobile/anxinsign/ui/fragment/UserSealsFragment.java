/*
 * Manages up to six seal slots. Slot 0 holds the add control and its height sets the decode size,
 * and slots 1 to 5 show seals. The seal list comes from sealListUseCase. A gallery image is
 * decoded and sent through AddUserSealTask into the next free slot. deleteSeal removes a seal and
 * shifts later seals left by one slot. sealCount tracks how many slots after 0 are filled, and it
 * gates adding at 5. All subscriptions go into disposables, which onPause clears. Selection and
 * delete requests are sent to the host through OnSealActionListener.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import io.reactivex.Flowable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.SealInfo;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.request.AddUserSealTask;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.DeleteSeal;
import com.lorvatix.mobile.anxinsign.request.UserSealsRequest;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealView;
import com.lorvatix.mobile.anxinsign.util.ApkInstaller;
import com.lorvatix.mobile.anxinsign.util.AppLockCallbacks;
import com.lorvatix.mobile.anxinsign.util.FragmentCallbacks;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class UserSealsFragment extends AppFragment {


    /**
     * These collaborators are package-private and are never assigned in this class; onCreate runs
     * AndroidSupportInjection.inject before any of them are used.
     */
    DeleteSeal sealDeleter;
    AddUserSealTask sealImageProcessor;
    BitmapProcessor imageDecoder;
    AppLockCallbacks sealPicker;
    PreferenceStore sealPreferences;
    FilePaths sealFileStore;
    ServiceProvider schedulerProvider;
    UserSealsRequest sealListUseCase;

    /**
     * Six views in layout id order; index 0 is the add slot, and indices 1 to 5 hold seals.
     */
    @BindViews({R.id.user_seal_1, R.id.user_seal_2, R.id.user_seal_3,
            R.id.user_seal_4, R.id.user_seal_5, R.id.user_seal_6})
    List<UserSealView> userSealViews;

    /**
     * Cleared, not disposed, in onPause, which cancels in-flight load, add and delete work while
     * still accepting new subscriptions afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private FragmentCallbacks progressHandler;
    private OnSealActionListener listener;
    /**
     * True from the moment the add pipeline is subscribed until it ends; onResume shows the adding
     * toast if it is still set and resets it.
     */
    private boolean addingSeal = false;
    /**
     * Seals occupy slots 1 to sealCount. showSealList caps this at 5, one fewer than the number of
     * views.
     */
    private int sealCount = 0;

    public static UserSealsFragment newInstance() {
        UserSealsFragment fragment = new UserSealsFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnSealActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Created after injection and super.onCreate, and used for every toast, progress and error
        // shown by this fragment.
        progressHandler = new FragmentCallbacks(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.seal_management);
        View view = inflater.inflate(R.layout.fragment_user_seals, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showStatusRes(R.string.seal_management);
        }
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each lambda captures its own index, so a delete request reports the slot that was
        // tapped.
        for (int i = 0; i < userSealViews.size(); i++) {
            final UserSealView sealView = userSealViews.get(i);
            final int position = i;
            sealView.setOnDeleteClickedListener(view1
                    -> UserSealsFragment.this.onDeleteSealClicked(sealView, position, view1));
            sealView.setOnAddClickedListener(view12 -> UserSealsFragment.this.onAddSealClicked(view12));
            sealView.setOnClickListener(view13 -> UserSealsFragment.this.onSealClicked(sealView, view13));
        }
    }

    private void onDeleteSealClicked(UserSealView userSealView,
                                     int position, View view) {
        listener.onSealDeleteRequested(userSealView, position);
    }

    private void onAddSealClicked(View view) {
        // Only works below five seals; with sealCount 5, taps on the add control are ignored.
        if (sealCount < 5) {
            launchSealGallery();
        }
    }

    private void onSealClicked(UserSealView userSealView, View view) {
        // Empty slots have no seal id, so clicking one does nothing.
        if (StringUtils.isEmpty(userSealView.getSealId())) {
            return;
        }
        if (listener != null) {
            listener.onSealSelected(userSealView.getSealId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // loadSeals shows the locally saved seal in slot 1 at once, and fetchSealList later fills
        // slots from the server result.
        loadSeals();
        fetchSealList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 添加印章进行中时显示提示
        if (addingSeal) {
            addingSeal = false;
            progressHandler.showToast(getString(R.string.adding_seal));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        disposables.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Request code 2 is handled here whatever the result code; handleSealPickResult then
        // ignores anything other than RESULT_OK.
        if (requestCode == 2) {
            handleSealPickResult(resultCode, imageReturnedIntent);
        } else {
            super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        }
    }

    private void launchSealGallery() {
        sealPicker.markExternalLaunch();
        ApkInstaller.pickImage(this,
                2);
    }


    private void handleSealPickResult(int resultCode, Intent imageReturnedIntent) {
        if (resultCode == Activity.RESULT_OK) {
            // The next free slot follows the last filled one; for example, with sealCount 2 the
            // new seal goes into slot 3. The add gate keeps this at 5 or below, within the six
            // views.
            int nextSlot = sealCount + 1;
            UserSealView slot = userSealViews.get(nextSlot);
            applySealImage(slot, imageReturnedIntent.getData());
        }
    }

    private void loadSeals() {
        String signPwd = sealPreferences.getSavedSealId();
        if (!StringUtils.isEmpty(signPwd)) {
            SealInfo sealInfo = new SealInfo();
            sealInfo.sealId = signPwd;
            // The saved id is shown as seal type "1" in slot 1, before any server data arrives.
            sealInfo.sealType = "1";
            File sealFile = sealFileStore.getSealFile(sealInfo.sealId);
            userSealViews.get(1).loadSeal(sealFile, sealInfo);
            userSealViews.get(1).setVisibility(View.VISIBLE);
        }
    }

    private void fetchSealList() {
        // The request result is reduced to its seal list, which is handed to showSealList on
        // success; a loading toast is shown on subscribe and progress is hidden when the stream
        // ends, whether it succeeded, failed or was cleared.
        disposables.add(sealListUseCase.execute(BaseOperation.getEmptyRequest())
                .map(result -> result.seals)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(subscription -> {
                    progressHandler.showToast(getString(R.string.loading));
                })
                .doFinally(() -> {
                    progressHandler.hideProgress();
                })
                .subscribe(sealInfos -> showSealList(sealInfos),
                        progressHandler::showError));
    }

    private void showSealList(List<SealInfo> sealInfos) {
        // For example, 8 seals give min(8, 5) = 5, so slots 1 to 5 are filled and the add control
        // is disabled; 3 seals fill slots 1 to 3 only.
        sealCount = Math.min(sealInfos.size(), userSealViews.size() - 1);
        for (int i = 0; i < sealCount; i++) {
            SealInfo sealInfo = sealInfos.get(i);
            File sealFile = sealFileStore.getSealFile(sealInfo.sealId);
            userSealViews.get(i + 1).loadSeal(sealFile, sealInfo);
            userSealViews.get(i + 1).setVisibility(View.VISIBLE);
        }
        if (sealCount >= 5) {
            userSealViews.get(0).showDisabledAddButton();
        }
    }

    public void deleteSeal(UserSealView userSealView, int position) {
        String signPwd = userSealView.getSealId();
        if (StringUtils.isEmpty(signPwd)) {
            return;
        }
        // Inside the map step, Picasso's cache entry for the deleted seal's file is invalidated,
        // so that a later load of that path is not served from the cache.
        disposables.add(sealDeleter.deleteSeal(new DeleteSeal.Request(signPwd))
                .map(result -> {
                    Picasso.with(getContext())
                            .invalidate(sealFileStore.getSealFile(signPwd));
                    return result;
                })
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(subscription -> {
                    progressHandler.showToast(getString(R.string.deleting));
                })
                .doFinally(() -> {
                    progressHandler.hideProgress();
                })
                .subscribe(result -> {
                            // Shift left: with 3 seals and position 2, sealCount becomes 2, the
                            // loop copies slot 3 into slot 2, and slot 3 is then hidden.
                            sealCount--;
                            for (int i = position; i <= sealCount; i++) {
                                userSealViews.get(i).loadSeal(sealFileStore.getSealFile(
                                        userSealViews.get(i + 1).getSealId()),
                                        userSealViews.get(i + 1).getSealId(), false);
                            }
                            userSealViews.get(sealCount + 1).setVisibility(View.GONE);
                            // Any deletion leaves fewer than five seals, so the add control is
                            // re-enabled.
                            if (sealCount < 5) {
                                userSealViews.get(0).showAddButton();
                            }
                        },
                        result -> progressHandler.showError(result)));
    }

    private void applySealImage(UserSealView sealView, Uri imageUri) {
        if (sealView == null || imageUri == null) {
            return;
        }
        // Slot 0's measured height, read when the pick result is handled, is the decode height.
        final int height = userSealViews.get(0).getMeasuredHeight();
        // fromCallable defers decoding until subscription, so the decode runs on the scheduler set
        // by applySchedulers. The bitmap is wrapped in an AddUserSealRequest and processed, and
        // the resulting sealData is used as the new seal's id.
        disposables.add(Flowable
                .fromCallable(() -> imageDecoder.decodeFromUri(getActivity().getContentResolver(),
                        imageUri, 0, height))
                .map(AddUserSealTask.AddUserSealRequest::new)
                .flatMap(sealImageProcessor::execute)
                .map(result -> result.sealData)
                .compose(RxUtils.applySchedulers(
                        serviceProvider.getKeyService(),
                        serviceProvider.getNetworkService())
                )
                .doOnSubscribe(subscription -> {
                    addingSeal = true;
                })
                .doFinally(() -> {
                    addingSeal = false;
                    progressHandler.hideProgress();
                })
                .subscribe(sealId -> {
                    sealView.loadSeal(sealFileStore.getSealFile(sealId), sealId, false);
                    sealView.setVisibility(View.VISIBLE);
                    sealCount++;
                    if (sealCount >= 5) {
                        userSealViews.get(0).showDisabledAddButton();
                    }
                }, throwable -> progressHandler.showError(throwable)));
    }

    /**
     * Contract for the host activity: a delete request carries the slot view and its index, and a
     * selection carries only the seal id.
     */
    public interface OnSealActionListener {
        void onSealDeleteRequested(UserSealView sealView, int position);

        void onSealSelected(String id);
    }
}
