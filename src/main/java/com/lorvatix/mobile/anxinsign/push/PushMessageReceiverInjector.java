/*
 * Sets the injected fields of two push receiver types directly, one method per field, so injection
 * does not depend on reflection.
 */
package com.lorvatix.mobile.anxinsign.push;

import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;

public final class PushMessageReceiverInjector {
  public static void injectUserInfo(PushMessageReceiver instance,
      PushMessageStore userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectSettings(PushMessageReceiver instance,
      PreferenceStore settings) {
    instance.settings = settings;
  }

  /**
   * The AnxinSignPushMessageReceiver overloads write to messageStore rather than userInfo, though
   * they take the same argument types.
   */
  public static void injectUserInfo(AnxinSignPushMessageReceiver instance,
      PushMessageStore userInfo) {
    instance.messageStore = userInfo;
  }

  public static void injectSettings(AnxinSignPushMessageReceiver instance,
      PreferenceStore settings) {
    instance.settings = settings;
  }
}
