/*
 * Reads the notification settings from the service and emits them in a NotificationSettingResult,
 * storing nothing. execute builds an empty push request from the stored token and user name, calls
 * getNotificationSetting, lifts the reply through ResultTransformer and wraps its pushService
 * field.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.NoticeSettings;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.PushServiceResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

public class NotificationSettingUseCase
    extends BaseOperation<BaseOperation.EmptyRequest, NotificationSettingUseCase.NotificationSettingResult> {

  public static class NotificationSettingResult {

    public final NoticeSettings notificationSetting;

    public NotificationSettingResult(NoticeSettings notificationSetting) {
      this.notificationSetting = notificationSetting;
    }
  }

  public NotificationSettingUseCase(AnxinSignService service, PreferenceStore store, FilePaths settings) {
    super(service, store, settings);
  }

  public Flowable<NotificationSettingResult> execute(EmptyRequest request) {
    // The token and user name are read when execute is called, not on subscription.
    return this.service
        .getNotificationSetting(RequestFactory.createEmptyPushRequest(store.getToken(), store.getUserName()))
        .lift(new ResultTransformer<>())
        .map(NotificationSettingUseCase::extractSetting);
  }

  private static NotificationSettingResult extractSetting(PushServiceResponse response) throws Exception {
    // pushService is wrapped as it arrives, so a null value gives a result whose
    // notificationSetting is null.
    return new NotificationSettingResult(response.pushService);
  }
}
