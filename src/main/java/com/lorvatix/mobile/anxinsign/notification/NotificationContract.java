/*
 * Declares the two sides of the notification screen: View2, the calls the presenter makes back
 * into the activity, and Presenter, the requests the activity forwards from its fragments.
 * NotificationActivity implements View2 and holds a Presenter.
 */
package com.lorvatix.mobile.anxinsign.notification;

import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.NoticeSettings;
import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.base.BaseView;

import java.util.List;

interface NotificationContract {
    interface View2 extends BaseView {
        void showSettings(NoticeSettings settings);

        void onNotificationClicked(PushMessage message);

        void openContract(ContractInfo contract);

        void showNotifications(List<PushMessage> messages);

        void confirmMobileDownload(ContractInfo contract);

        void resetPendingAction();
    }

    interface Presenter extends com.lorvatix.mobile.anxinsign.base.Presenter {
        void loadSettings();

        void deleteNotification(PushMessage message);

        void markAsRead(PushMessage... messages);

        void saveSettings(boolean isShowNotice, boolean isPlaySound, boolean isDoShake);

        /**
         * NotificationActivity calls this with false only after the user confirms the dialog shown
         * by confirmMobileDownload.
         */
        void downloadContract(ContractInfo info, boolean useMobile);

        void loadNotifications();

        void deleteSelected(PushMessage... messages);
    }
}
