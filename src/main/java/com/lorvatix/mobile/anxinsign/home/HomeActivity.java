/*
 * Hosts the main screen and picks its content from the session store: when the sync flag is set it
 * shows the home fragment with tabs and the floating action button, and otherwise it shows the
 * onboarding fragment without them, adding a guide dialog when no one is logged in. Taps on the
 * toolbar, the floating buttons and the bottom-sheet actions become presenter calls or activity
 * launches. The presenter calls back through the View2 methods to show dialogs, toasts, the
 * profile image and tab badges. The fab-open flag is shared by the toggle, back handling and saved
 * state, and the bottom sheet behavior is created on first use and adjusts the home fragment's
 * pager margin.
 */
package com.lorvatix.mobile.anxinsign.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.accountcenter.AccountCenterActivity;
import com.lorvatix.mobile.anxinsign.addcontract.AddContractActivity;
import com.lorvatix.mobile.anxinsign.addlocalcontract.AddLocalContractActivity;
import com.lorvatix.mobile.anxinsign.api.model.AppVersion;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;
import com.lorvatix.mobile.anxinsign.authenticate.AuthenticateActivity;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.experiencecontract.ExperienceContractActivity;
import com.lorvatix.mobile.anxinsign.scanner.QRCodeScanActivity;
import com.lorvatix.mobile.anxinsign.search.SearchActivity;
import com.lorvatix.mobile.anxinsign.service.DownloadAppService;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.ui.view.AuthenticatedGuideDialog;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.ui.view.LineViewGroup;
import com.lorvatix.mobile.anxinsign.ui.view.NotAuthenticatedGuideDialog;
import com.lorvatix.mobile.anxinsign.util.ApkInstaller;
import com.lorvatix.mobile.anxinsign.util.UserLockBottomSheetBehavior;
import com.lorvatix.mobile.anxinsign.util.download.DownloadListener;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.anxinsign.viewcontract.ViewContractActivity;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGPushManager;

import dagger.android.AndroidInjection;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Serves as listener for the contract list fragment, the onboarding fragment and interactive
 * dialogs, and as the presenter's view.
 */
public class HomeActivity extends BaseActivity
        implements HomeContractListFragment.OnContractListener, NotAuthenticatedHomeFragment.OnAuthenticateListener,
        HomeContract.View2, InteractiveDialog.ActionListener {
    /**
     * Request code for the PDF picker, and the only code onActivityResult hands to the presenter.
     */
    private static final int RC_PICK_CONTRACT = 10;
    /**
     * Dialog action ids are passed to showInteractiveDialog and checked again in each listener, so
     * a callback acts only for the dialog it was built with.
     */
    private static final int DIALOG_CONTINUE_DOWNLOAD = 102;
    private static final int DIALOG_UPDATE_PROMPT = 107;
    private static final int DIALOG_START_UPDATE_SERVICE = 108;
    /**
     * Maps a category id, used as the index, to a tab position, with ids 4 and 5 swapped: id 4
     * lights tab 5 and id 5 lights tab 4. An id outside 0..5 throws ArrayIndexOutOfBoundsException
     * in showCategoryIds.
     */
    private static final int[] TAB_INDEX_ORDER = {0, 1, 2, 3, 5, 4};
    /**
     * Session store read for the sync and login flags and the push token.
     */
    PreferenceStore userSession;
    HomeContract.Presenter presenter;

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.layout_fab_blank_contract)
    LineViewGroup layoutFabBlankContract;
    @BindView(R.id.layout_fab_local)
    LineViewGroup layoutFabLocal;
    @BindView(R.id.layout_fab_template)
    LineViewGroup layoutFabTemplate;
    @BindView(R.id.layout_select)
    LineViewGroup layoutSelect;
    /**
     * Holds the three small action buttons; animateSmallFabs shows or hides it as a whole, and a
     * tap on it closes the menu.
     */
    @BindView(R.id.layout_small_fabs)
    View layoutSmallFabs;
    @BindView(R.id.layout_tools)
    LineViewGroup layoutTools;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.image_profile)
    ImageView imageProfile;
    @BindView(R.id.bottom_sheet)
    View bottomSheet;

    /**
     * Stays null until ensureBottomSheet first runs from expandBottomSheet or collapseBottomSheet.
     */
    UserLockBottomSheetBehavior bottomSheetBehavior;
    /**
     * True while the small-button menu is open; only toggleFab flips it, onSaveInstanceState
     * stores it, and back handling reads it.
     */
    boolean isFabOpen = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this device's push registration to the session token before the views are bound.
        XGPushManager.bindAccount(getApplicationContext(), userSession.getToken());
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Chooses the content from the sync flag: the true branch shows tabs, the home fragment
        // and the fab, and the false branch hides tabs and fab and shows the onboarding fragment.
        if (userSession.isSyncRequired()) {
            // Authenticated
            setTabsVisible(true);
            addFragment(HomeFragment.newInstance(), R.id.fragment_container, false);
            setFabVisible(true);
            if (savedInstanceState != null) {
                // The recreated views start closed, so toggling reopens them
                if (savedInstanceState.getBoolean("fabOpen", false)) {
                    toggleFab();
                }
            }
            // A guide dialog is added only when the session reports no login, and each branch uses
            // its own guide class.
            if (!userSession.isLoggedIn()) {
                addDialog(new AuthenticatedGuideDialog(), AuthenticatedGuideDialog.class);
            }
        } else {
            setTabsVisible(false);
            addFragment(NotAuthenticatedHomeFragment.newInstance(), R.id.fragment_container, false);
            setFabVisible(false);
            if (!userSession.isLoggedIn()) {
                addDialog(new NotAuthenticatedGuideDialog(), NotAuthenticatedGuideDialog.class);
            }
        }
        // Always starts with the sheet hidden; if the home fragment or its pager cannot be found
        // yet, only the state is set and the margin reset is skipped.
        collapseBottomSheet();
    }

    @Override protected void initViews() {
        // Runs Dagger Android injection for this activity.
        AndroidInjection.inject(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override protected void onStart() {
        super.onStart();
        // Presenter start and stop follow the activity's onStart and onStop.
        presenter.onStart();
    }

    @Override protected void onResume() {
        super.onResume();
        // Covers a session that became synced while the screen was away: if the onboarding
        // fragment is still present it is replaced by the home fragment and tabs and fab are
        // shown. When the home fragment is already showing, nothing is rebuilt.
        if (userSession.isSyncRequired()) {
            // Authenticated
            NotAuthenticatedHomeFragment notAuthenticatedHomeFragment = findFragment(NotAuthenticatedHomeFragment.class);
            if (notAuthenticatedHomeFragment != null) {
                setTabsVisible(true);
                setFabVisible(true);
                replaceFragment(HomeFragment.newInstance(), R.id.fragment_container, false);
            }
        }
    }

    @Override protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the PDF picker result goes to the presenter; results with any other request code
        // still pass through the base class.
        if (requestCode == RC_PICK_CONTRACT) {
            presenter.onActivityResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key onCreate reads to reopen the menu after recreation.
        outState.putBoolean("fabOpen", isFabOpen);
    }

    @Override public void onBackPressed() {
        // Back is handled in priority order. First leave selection mode, but only when the
        // fragment also reports its refresh as blocked. Next close an open fab menu. Otherwise ask
        // the presenter; the real finish happens only in showSearchBar, the one place
        // super.onBackPressed is called.
        HomeFragment fragment = findFragment(HomeFragment.class);
        if (fragment != null && fragment.isSelectMode() && fragment.isCurrentRefreshBlocked()) {
            fragment.cancelSelection();
            return;
        }
        if (isFabOpen) {
            toggleFab();
        } else {
            presenter.requestRefresh();
        }
    }

    @OnClick(R.id.image_profile) public void onImageProfileClicked() {
        startActivity(new Intent(this, AccountCenterActivity.class));
    }

    @OnClick(R.id.image_scan) public void onImageScanClicked() {
        startActivity(new Intent(HomeActivity.this, QRCodeScanActivity.class));
    }

    @OnClick(R.id.input_search) public void onInputSearchClicked() {
        startActivity(new Intent(HomeActivity.this, SearchActivity.class));
    }

    @OnClick(R.id.text_all) public void onAllClicked() {
        // Calls the fragment's clearCurrentSelection; without a home fragment, as in the
        // onboarding state, the tap does nothing.
        HomeFragment fragment = findFragment(HomeFragment.class);
        if (fragment != null) {
            fragment.clearCurrentSelection();
        }
    }

    @OnClick(R.id.text_cancel) public void onCancelClicked() {
        HomeFragment fragment = findFragment(HomeFragment.class);
        if (fragment != null) {
            fragment.cancelSelection();
        }
    }

    @OnClick(R.id.layout_small_fabs) public void onLayoutSmallFabsClicked() {
        // A tap on the backdrop can only close the menu, never open it.
        if (isFabOpen)
            toggleFab();
    }

    @OnClick(R.id.layout_fab_local) public void onFabLocalClicked() {
        // Closes the menu, marks the session for an external launch, then opens a picker limited
        // to PDF whose result returns through onActivityResult under RC_PICK_CONTRACT.
        toggleFab();
        getSessionManager().markExternalLaunch();
        ApkInstaller.pickFile(this, RC_PICK_CONTRACT, "application/pdf");
    }

    @OnClick(R.id.layout_fab_template) public void onFabTemplate() {
        toggleFab();
        startActivity(new Intent(this, AddContractActivity.class));
    }

    @OnClick(R.id.layout_fab_blank_contract) public void onFabBlankContract() {
        toggleFab();
        // Here the presenter loads templates instead of a screen opening directly; showItems is
        // the callback that opens the editor with a BLANK_CONTRACT extra.
        presenter.loadTemplates();
    }

    @OnClick(R.id.bottom_delete) public void onDeleteClicked() {
        // An empty selection, including the case with no home fragment, shows a toast and never
        // reaches the presenter.
        List<ContractInfo> contracts = getSelectedContracts();
        if (contracts.size() == 0) {
            showToastRes(R.string.no_selected_contracts);
            return;
        }
        presenter.deleteContractFiles(contracts);
    }

    @OnClick(R.id.bottom_share) public void onShareClicked() {
        List<ContractInfo> contracts = getSelectedContracts();
        if (contracts.size() == 0) {
            showToastRes(R.string.no_selected_contracts);
            return;
        }
        // Sharing accepts exactly one contract; zero or more than one are refused with a toast
        // before the session is marked for an external launch.
        if (contracts.size() > 1) {
            showToastRes(R.string.multiple_contracts_share_not_supported);
            return;
        }
        getSessionManager().markExternalLaunch();
        presenter.shareContracts(contracts);
    }

    /**
     * Returns an empty list when the home fragment is absent, so callers can check size() without
     * a null test.
     */
    private List<ContractInfo> getSelectedContracts() {
        HomeFragment fragment = findFragment(HomeFragment.class);
        if (fragment == null) {
            return Collections.emptyList();
        }
        return fragment.getSelectedContracts();
    }

    @OnClick(R.id.fab) public void onFabClicked() {
        toggleFab();
    }

    /**
     * Closing rotates the fab back to 0 degrees and hides the small buttons at once; opening
     * rotates it to 45 degrees and fades them in. The flag is updated only after the animations
     * have been started.
     */
    @SuppressWarnings("WeakerAccess") public void toggleFab() {
        if (isFabOpen) {
            rotateFab(true);
            animateSmallFabs(true);
            isFabOpen = false;
        } else {
            rotateFab(false);
            animateSmallFabs(false);
            isFabOpen = true;
        }
    }

    private void rotateFab(boolean reverse) {
        OvershootInterpolator interpolator = new OvershootInterpolator();
        if (reverse) {
            // Both directions use a 300 ms overshoot rotation drawn on a hardware layer.
            ViewCompat.animate(fab).rotation(0).withLayer().setDuration(300).setInterpolator(interpolator).start();
        } else {
            ViewCompat.animate(fab).rotation(45f).withLayer().setDuration(300).setInterpolator(interpolator).start();
        }
    }

    private void animateSmallFabs(boolean hide) {
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        if (hide) {
            // Hiding is immediate, with no fade-out.
            layoutSmallFabs.setVisibility(View.GONE);
        } else {
            layoutSmallFabs.setVisibility(View.VISIBLE);

            // Alphas are reset so every opening fades from transparent, even when an earlier fade
            // left them at 1.
            layoutFabLocal.setAlpha(0f);
            layoutFabTemplate.setAlpha(0f);
            layoutFabBlankContract.setAlpha(0f);

            ObjectAnimator localAnima = ObjectAnimator.ofFloat(layoutFabLocal, "alpha", 0f, 1f);
            localAnima.setDuration(300);
            localAnima.setInterpolator(interpolator);

            ObjectAnimator templateAnima = ObjectAnimator.ofFloat(layoutFabTemplate, "alpha", 0f, 1f);
            templateAnima.setDuration(300);
            // The template and blank-contract buttons start 50 ms after the local one, so all
            // three finish by 350 ms.
            templateAnima.setStartDelay(50);
            templateAnima.setInterpolator(interpolator);

            ObjectAnimator blankContractAnima = ObjectAnimator.ofFloat(layoutFabBlankContract, "alpha", 0f, 1f);
            blankContractAnima.setDuration(300);
            blankContractAnima.setStartDelay(50);
            blankContractAnima.setInterpolator(interpolator);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(localAnima, templateAnima, blankContractAnima);
            set.start();
        }
    }

    @Override public void showContractStatus(final ContractInfo contract, final DownloadListener listener) {
        // The size argument is fileSize / 1024 with integer division, so 2560 gives 2 and any size
        // under 1024 gives 0.
        showInteractiveDialog(getString(R.string.download_not_wifi, contract.getFileSize() / 1024),
                getString(R.string.continue_download), getString(R.string.cancel),
                DIALOG_CONTINUE_DOWNLOAD, new InteractiveDialog.EmptyActionListener() {
                    @Override public void onPositive(int actionId) {
                        if (actionId == DIALOG_CONTINUE_DOWNLOAD) {
                            presenter.openContract(contract, listener, false);
                        }
                    }
                });
    }

    @Override public void showNoNetwork() {
        showToastRes(R.string.no_network);
    }

    @Override public void showContractFile(File file, boolean autoChecked) {
        if (autoChecked) {
            // When autoChecked is set, Picasso's cached copy for this file is dropped, so a
            // changed file at the same path is reloaded instead of the old bitmap being shown.
            Picasso.with(this).invalidate(file);
        }
        Picasso.with(this).load(file).placeholder(R.drawable.my_icon_head).noFade().into(imageProfile);
    }

    @Override public void hideLoading() {
        // Shows the delete-success toast, then leaves selection mode if the home fragment exists.
        showToastRes(R.string.delete_success);
        HomeFragment fragment = findFragment(HomeFragment.class);
        if (fragment != null) {
            fragment.cancelSelection();
        }
    }

    @Override public void showPickedFile(Uri uri) {
        Intent intent = new Intent(this, AddLocalContractActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override public void showPickError() {
        showToastRes(R.string.open_local_contract_fail);
    }

    @Override public void hideSearchBar() {
        // Shows the quit-prompt toast only; the activity stays open.
        showToastRes(R.string.quit_app);
    }

    @Override public void showSearchBar() {
        // Performs the platform back action and bypasses this class's own onBackPressed override.
        super.onBackPressed();
    }

    @Override public void showContract(AppVersion appVersion) {
        int versionCode = appVersion.getVersionCode();
        boolean ignored = ((AnxinSignApplication) getApplication()).isVersionIgnored(versionCode);
        // Prompts only for a version code above 40 that the application has not recorded as
        // ignored: 41 prompts when not ignored, and 40 never prompts.
        boolean shouldPromptForUpdate = versionCode > 40 && !ignored;
        if (shouldPromptForUpdate) {
            promptAppUpdate(appVersion);
        }
    }

    @Override public void showSignPage(AppVersion appVersion) {
        // Hands the AppVersion to DownloadAppService under the APP_UPDATE key; the activity does
        // no downloading itself.
        Intent intent = new Intent(this, DownloadAppService.class);
        intent.putExtra("APP_UPDATE", appVersion);
        startService(intent);
    }

    @Override public void showContractDetail(final AppVersion appVersion) {
        showInteractiveDialog(getString(R.string.update_not_wifi), getString(R.string.update),
                getString(R.string.cancel), DIALOG_START_UPDATE_SERVICE,
                new InteractiveDialog.EmptyActionListener() {
                    @Override public void onPositive(int actionId) {
                        // Logs on any positive action, before the action id is checked.
                        Logger.debug(HomeActivity.class, "startUpdateService");
                        if (actionId == DIALOG_START_UPDATE_SERVICE) {
                            showSignPage(appVersion);
                        }
                    }
                });
    }

    @Override public void showItems(TemplateInfo templateInfo) {
        Intent intent = new Intent(this, AddContractActivity.class);
        // Opens the contract editor with the chosen template under BLANK_CONTRACT, whereas the
        // template fab opens the same screen with no extra.
        intent.putExtra("BLANK_CONTRACT", templateInfo);
        startActivity(intent);
    }

    @Override public void showCategoryIds(List<Integer> categoryIds) {
        int i;
        // Every tab's red dot is hidden first, so a tab left out of this call loses any dot from
        // an earlier call. Each tab needs a custom view that contains iv_tab_red.
        for (i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.INVISIBLE);
        }
        i = 0;
        int j = categoryIds.size();
        // Tab 0 gets a dot whenever the list is non-empty. For example, ids [1, 4] show dots on
        // tabs 0, 1 and 5.
        if (j > 0) {
            tabLayout.getTabAt(0).getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.VISIBLE);
        }
        while (i < j) {
            tabLayout.getTabAt(TAB_INDEX_ORDER[categoryIds.get(i)]).getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.VISIBLE);
            i++;
        }
    }

    private void promptAppUpdate(final AppVersion appVersion) {
        // The dialog body is the version's own updatePrompts text.
        showInteractiveDialog(appVersion.updatePrompts, getString(R.string.update_now),
            getString(R.string.not_update_yet), DIALOG_UPDATE_PROMPT, new InteractiveDialog.ActionListener() {
                @Override public void onPositive(int actionId) {
                    switch (actionId) {
                        case DIALOG_UPDATE_PROMPT:
                            // Accepting hands the version to the presenter.
                            presenter.onContractAction(appVersion);
                            break;
                        default:
                            break;
                    }
                }

                @Override public void onNegative(int actionId) {
                    switch (actionId) {
                        case DIALOG_UPDATE_PROMPT:
                            // For a forced update, refusing only shows a toast and records
                            // nothing, so the prompt can return on the next showContract.
                            // Otherwise the version code is stored as ignored and later
                            // showContract calls skip it.
                            if (appVersion.isForceUpdate()) {
                                showToastRes(R.string.need_force_update);
                            } else {
                                AnxinSignApplication.get(HomeActivity.this).ignoreVersion(appVersion.getVersionCode());
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
    }

    @Override public void onAuthenticateRequested() {
        startActivity(new Intent(HomeActivity.this, AuthenticateActivity.class));
    }

    @Override public void openContract(ContractInfo contractInfo) {
        // Passes the contract number to the presenter before opening the viewer with the contract
        // under ARG_CONTRACT.
        presenter.onQueryChanged(contractInfo.contractNo);
        Intent intent = new Intent(HomeActivity.this, ViewContractActivity.class);
        intent.putExtra("ARG_CONTRACT", contractInfo);
        startActivity(intent);
    }

    @Override public void onSelectionDone() {
        startActivity(new Intent(HomeActivity.this, ExperienceContractActivity.class));
    }

    @Override public void downloadContract(ContractInfo contractInfo, DownloadListener downloadListener) {
        // Passes true as the third argument, while the confirmation dialog in showContractStatus
        // calls again with false.
        presenter.openContract(contractInfo, downloadListener, true);
    }

    @Override public void deleteContract(ContractInfo contractInfo) {
        presenter.onItemClick(contractInfo);
    }

    @SuppressWarnings("WeakerAccess") public void setFabVisible(boolean visible) {
        fab.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("WeakerAccess") public void setSelectMode(boolean selectMode) {
        // The select bar and the tools bar are shown one at a time, never both.
        layoutSelect.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        layoutTools.setVisibility(selectMode ? View.GONE : View.VISIBLE);
    }

    @SuppressWarnings("WeakerAccess") public void setTabsVisible(boolean visible) {
        tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("WeakerAccess") public void setTabsTouchBlocked(boolean value) {
        final boolean isBlocked = value;
        // Treats the TabLayout's first child as the LinearLayout strip holding one view per tab.
        // Each tab view gets a touch listener that captures this call's flag and replaces any
        // listener set by an earlier call.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener((v, event) -> shouldBlockTouch(isBlocked, v, event));
        }
    }

    private static boolean shouldBlockTouch(boolean isBlocked, View v, MotionEvent event) {
        return !isBlocked;
    }

    @SuppressWarnings("WeakerAccess") public void setHomeFragmentEnabled(boolean enabled) {
        // The swipe setting reaches the home fragment only when that fragment is present.
        HomeFragment fragment = findFragment(HomeFragment.class);
        if (fragment != null) {
            fragment.setSwipeEnabled(enabled);
        }
    }

    private void ensureBottomSheet() {
        // The behavior attached to bottom_sheet in the layout must be a
        // UserLockBottomSheetBehavior, or the cast throws. The sheet is made hideable because
        // collapseBottomSheet moves it to STATE_HIDDEN.
        if (bottomSheetBehavior == null) {
            //noinspection unchecked
            bottomSheetBehavior = (UserLockBottomSheetBehavior) BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setHideable(true);
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override public void onStateChanged(View bottomSheet, int newState) {
                    // Only the expanded state changes the pager, whose layout params must be
                    // MarginLayoutParams; other states leave the margin for collapseBottomSheet to
                    // reset. For example, a 120 px sheet gives the pager a 120 px bottom margin.
                    HomeFragment fragment = findFragment(HomeFragment.class);
                    if (fragment == null)
                        return;
                    ViewPager viewPager = fragment.viewPager;
                    final int bottomSheetHeight = bottomSheet.getHeight();
                    ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        // Keep the pager content clear of the expanded sheet
                        params.bottomMargin = bottomSheetHeight;
                        viewPager.requestLayout();
                    }
                }

                @Override public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        }
    }

    public void expandBottomSheet() {
        ensureBottomSheet();
        // ensureBottomSheet has to run first, since the behavior is null until then.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void collapseBottomSheet() {
        ensureBottomSheet();
        // Hiding the sheet also clears the pager margin set on expansion, and requestLayout runs
        // only when that margin was non-zero.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        HomeFragment fragment = findFragment(HomeFragment.class);
        if (fragment == null) return;
        ViewPager viewPager = fragment.viewPager;
        // The fragment's pager may not exist yet, for example right after creation.
        if (viewPager == null) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        if (params.bottomMargin != 0) {
            params.bottomMargin = 0;
            viewPager.requestLayout();
        }
    }
}
