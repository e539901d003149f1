package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Date;

/**
 * Builds a PushMessage from a Mi push message, as PushMessage.fromTextMessage does from an XG one.
 */
public class PushMessageConverter {

  public static PushMessage convert(MiPushMessage miPushMessage) {
    PushMessage message = new PushMessage();
    message.receivedAt = new Date();
    message.title = miPushMessage.getTitle();
    message.content = miPushMessage.getDescription();
    // -1: the app shows no notification of its own for it.
    message.notificationId = -1;
    message.customContent = PushMessage.parseCustomContent(miPushMessage.getContent());
    message.userId = StringUtils.nullToEmpty(message.customContent.get("userId"));
    // A message sent to an alias is for the user the alias names (the receiver sets the user id).
    if (StringUtils.isEmpty(message.userId)) {
      message.userId = StringUtils.nullToEmpty(miPushMessage.getAlias());
    }
    return message;
  }
}
