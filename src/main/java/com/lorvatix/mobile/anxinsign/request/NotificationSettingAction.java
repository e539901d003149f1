/*
 * Changes the user's push-notification switches on the server and returns the settings found in
 * the reply. execute sends the stored token and user name with three booleans for notification,
 * sound and vibration. The reply goes through RxUtils.ResultTransformer, and toResult copies its
 * pushService field into a NotificationSettingResult. No local preference is written in this
 * class.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.NoticeSettings;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.PushServiceResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

/**
 * 开启/关闭消息通知
 */
public class NotificationSettingAction extends BaseOperation<NotificationSettingAction.NotificationSettingParams, NotificationSettingAction.NotificationSettingResult> {

    public NotificationSettingAction(AnxinSignService service, PreferenceStore configStore, FilePaths wrapper) {
        super(service, configStore, wrapper);
    }

    public Flowable<NotificationSettingResult> execute(NotificationSettingParams params) {
        // Credentials are read when execute runs, not at subscription, and all three flags are
        // sent on every call.
        return service.setNotificationSetting(RequestFactory.createPushServiceRequest(store.getToken(), store.getUserName(),
                params.notifyOn, params.soundOn, params.vibrateOn))
                .lift(new RxUtils.ResultTransformer<>())
                .map(NotificationSettingAction::toResult);
    }

    /**
     * The returned settings come from the reply, not from the params; a null pushService is passed
     * through unchanged.
     */
    private static NotificationSettingResult toResult(PushServiceResponse r) throws Exception {
        return new NotificationSettingResult(r.pushService);
    }

    //region 数据结构

    public static class NotificationSettingResult {
        /**
         * Holds whatever the server reply carried, which is the only source of settings a caller
         * gets back.
         */
        public final NoticeSettings noticeSettings;

        public NotificationSettingResult(NoticeSettings noticeSettings) {
            this.noticeSettings = noticeSettings;
        }
    }

    /**
     * The three flags are sent exactly as given, with no defaults filled in here.
     */
    public static class NotificationSettingParams {
        public final boolean notifyOn;
        public final boolean soundOn;
        public final boolean vibrateOn;

        public NotificationSettingParams(boolean notifyOn, boolean soundOn, boolean vibrateOn) {
            this.notifyOn = notifyOn;
            this.soundOn = soundOn;
            this.vibrateOn = vibrateOn;
        }
    }

    //endregion
}
