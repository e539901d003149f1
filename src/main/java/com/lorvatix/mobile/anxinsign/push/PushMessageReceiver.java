/*
 * Handles callbacks from the Tencent push SDK by logging each one at error level. Text messages
 * and notifications that have been shown are also turned into PushMessage objects, given the
 * stored token as their userId when they have none, and saved to the push message store. The store
 * and settings are injected inside each handler just before use, since the receiver is created by
 * the system and not by the injector.
 */
package com.lorvatix.mobile.anxinsign.push;

import android.content.Context;

import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class PushMessageReceiver extends XGPushBaseReceiver {

  /**
   * Null until AndroidInjection.inject runs, which happens only inside the two handle methods.
   */
  @Inject public PushMessageStore userInfo;
  @Inject public PreferenceStore settings;

  @Override
  public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
    // String.valueOf yields the text "null" instead of throwing when the result is null.
    String text = String.valueOf(xgPushRegisterResult);
    Logger.error(PushMessageReceiver.class, "onRegisterResult: " + i + "," + text);
  }

  @Override
  public void onUnregisterResult(Context context, int i) {
    Logger.error(PushMessageReceiver.class, "onUnregisterResult: " + i);
  }

  @Override
  public void onSetTagResult(Context context, int i, String s) {
    Logger.error(PushMessageReceiver.class, "onSetTagResult: " + i + ", " + s);
  }

  @Override
  public void onDeleteTagResult(Context context, int i, String s) {
    Logger.error(PushMessageReceiver.class, "onDeleteTagResult: " + i + ", " + s);
  }

  @Override
  public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
    String text = String.valueOf(xgPushTextMessage);
    Logger.error(PushMessageReceiver.class, "onTextMessage: " + text);
    // Logging comes first, so a text message is still logged if converting or saving it fails.
    handleTextNotification(context, xgPushTextMessage);
  }

  @Override
  public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
    String text = String.valueOf(xgPushClickedResult);
    Logger.error(PushMessageReceiver.class, "onNotifactionClickedResult: " + text);
  }

  @Override
  public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
    String text = String.valueOf(xgPushShowedResult);
    Logger.error(PushMessageReceiver.class, "onNotifactionShowedResult: " + text);
    // Only shown notifications are stored; clicked notifications are logged and nothing more.
    handleShowedNotification(context, xgPushShowedResult);
  }

  private void handleShowedNotification(Context context, XGPushShowedResult xgPushShowedResult) {
    // Has to run before settings or userInfo are read below, or both would still be null.
    AndroidInjection.inject(this, context);
    PushMessage pushMessage = PushMessage.fromShowedResult(xgPushShowedResult);
    // If StringUtils.isEmpty holds for the message's userId, the message is filed under
    // settings.getToken() instead.
    if (StringUtils.isEmpty(pushMessage.userId)) {
      pushMessage.userId = settings.getToken();
    }
    userInfo.savePushMessages(pushMessage);
  }

  private void handleTextNotification(Context context, XGPushTextMessage xgPushTextMessage) {
    AndroidInjection.inject(this, context);
    PushMessage pushMessage = PushMessage.fromTextMessage(xgPushTextMessage);
    // Same fallback as for shown notifications: a message with an empty userId is saved under the
    // current token.
    if (StringUtils.isEmpty(pushMessage.userId)) {
      pushMessage.userId = settings.getToken();
    }
    userInfo.savePushMessages(pushMessage);
  }
}
