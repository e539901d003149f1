/*
 * Hosts the notification centre: a list fragment and a settings fragment share one container, and
 * this activity relays their callbacks to the presenter and the presenter's results back to them.
 * The list fragment is added only on a fresh start, because after recreation the restored one is
 * already there. Opening settings switches the container from the list fragment to a new settings
 * fragment. Results such as showNotifications or showSettings look up the matching fragment each
 * time and are dropped if it is not attached. The presenter field must be set before any of these
 * callbacks run, and "selection mode" here means the list fragment's bottom sheet is expanded.
 */
package com.lorvatix.mobile.anxinsign.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.NoticeSettings;
import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.viewcontract.ViewContractActivity;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

public class NotificationActivity extends BaseActivity
        implements NotificationFragment.Listener,
        NotificationSettingFragment.SettingsListener, NotificationContract.View2 {

    /**
     * Assigned from outside through PresenterInjector; every forwarding method below dereferences
     * it without a null check.
     */
    NotificationContract.Presenter presenter;

    @BindView(R.id.selection_toolbar) Toolbar selectionToolbar;

    @Override protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // savedInstanceState is null only on a fresh start; adding the fragment again after
        // recreation would stack a second list fragment in the same container.
        if (savedInstanceState == null) {
            addFragment(NotificationFragment.newInstance(), R.id.fragment_container, false);
        }
    }

    @Override protected void initViews() {
        dagger.android.AndroidInjection.inject(this);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow first leaves selection mode; only when no selection is active does it
        // fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            if (isSelectionMode()) {
                exitSelectionMode();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes selection mode instead of leaving the screen.
     */
    @Override public void onBackPressed() {
        if (isSelectionMode()) {
            exitSelectionMode();
            return;
        }
        super.onBackPressed();
    }

    @Override public void onNotificationClicked(PushMessage notification) {
    }

    @Override public void openContract(ContractInfo contract) {
        Intent intent = new Intent(this, ViewContractActivity.class);
        intent.putExtra("ARG_CONTRACT", contract);
        startActivity(intent);
    }

    @Override public void confirmMobileDownload(final ContractInfo contract) {
        // The size is integer-divided by 1024 before it is put into the message, so a file size of
        // 2048000 is shown as 2000.
        showInteractiveDialog(getString(R.string.download_not_wifi,
                contract.getFileSize() / 1024),
                getString(R.string.continue_download),
                getString(R.string.cancel), 102,
                new InteractiveDialog.EmptyActionListener() {
                    @Override public void onPositive(int tag) {
                        // Acts only on tag 102, the tag passed to this dialog, and then passes
                        // false as the second argument to downloadContract.
                        if (tag == 102) {
                            presenter.downloadContract(contract, false);
                        }
                    }
                });
    }

    @Override public void showSettings(NoticeSettings settings) {
        NotificationSettingFragment fragment = findFragment(NotificationSettingFragment.class);
        if (fragment != null) {
            fragment.applySettings(settings);
        }
    }

    @Override public void showNotifications(List<PushMessage> messages) {
        NotificationFragment fragment = findFragment(NotificationFragment.class);
        if (fragment != null) {
            fragment.showNotifications(messages);
        }
    }

    @Override public void resetPendingAction() {
        NotificationFragment fragment = findFragment(NotificationFragment.class);
        if (fragment != null) {
            fragment.clearPendingAction();
        }
    }

    @Override public void deleteNotification(PushMessage message) {
        // A message with a negative notificationId, such as -1, is not cancelled in the push
        // library, but the presenter still deletes it.
        if (message.notificationId >= 0) {
            XGPushManager.cancelNotifaction(this, message.notificationId);
        }
        this.presenter.deleteNotification(message);
    }

    @Override public void openSettings() {
        switchFragment(findFragment(NotificationFragment.class),
                NotificationSettingFragment.newInstance(),
                R.id.fragment_container, true);
    }

    @Override public void loadNotifications() {
        this.presenter.loadNotifications();
    }

    @Override public void markAsRead(PushMessage... notification) {
        this.presenter.markAsRead(notification);
    }

    @Override public void deleteSelected(PushMessage... messages) {
        this.presenter.deleteSelected(messages);
    }

    @Override public void onSettingsAnimationEnd() {
        this.presenter.loadSettings();
    }

    @Override public void onSettingsChanged(boolean isShow, boolean isShowVoice,
                                            boolean isShowShake) {
        presenter.saveSettings(isShow, isShowVoice, isShowShake);
    }

    /**
     * Only one toolbar is visible at a time, and it is also made the support action bar so that
     * the home button and menu belong to the visible bar.
     */
    public void setSelectionMode(boolean isSelection) {
        if (isSelection) {
            selectionToolbar.setVisibility(View.VISIBLE);
            getToolbar().setVisibility(View.GONE);
            setSupportActionBar(selectionToolbar);
        } else {
            selectionToolbar.setVisibility(View.GONE);
            getToolbar().setVisibility(View.VISIBLE);
            setSupportActionBar(getToolbar());
        }
    }

    @OnClick(R.id.text_all) public void onSelectAll() {
        findFragment(NotificationFragment.class).selectAll();
    }

    @OnClick(R.id.text_cancel) public void onCancelSelection() {
        findFragment(NotificationFragment.class).setSelectionMode(false);
    }

    /**
     * Selection mode is read from the list fragment's bottom sheet state, not from a separate
     * flag.
     */
    private boolean isSelectionMode() {
        NotificationFragment fragment = findFragment(NotificationFragment.class);
        return fragment != null && fragment.isBottomSheetExpanded();
    }

    private void exitSelectionMode() {
        NotificationFragment fragment = findFragment(NotificationFragment.class);
        if (fragment == null) {
            return;
        }
        fragment.setSelectionMode(false);
    }
}
