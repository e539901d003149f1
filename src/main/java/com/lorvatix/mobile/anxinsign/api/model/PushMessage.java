/*
 * Converts two kinds of XG push callback, a shown notification or a text message, into one
 * PushMessage. The message holds a title, content, receive time and a map of custom key-value
 * pairs. Both factories parse the custom JSON through parseCustomContent and copy its userId
 * entry, using an empty string when the entry is absent. messageId, read and clicked are not set
 * here and keep Java defaults.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {

  public PushMessage() {
  }

  public static PushMessage fromShowedResult(XGPushShowedResult showedResult) {
    PushMessage message = new PushMessage();
    message.receivedAt = new Date();
    message.title = showedResult.getTitle();
    message.content = showedResult.getContent();
    message.notificationId = showedResult.getNotifactionId();
    message.customContent = parseCustomContent(showedResult.getCustomContent());
    message.userId = StringUtils.nullToEmpty(message.customContent.get("userId"));
    return message;
  }

  public static PushMessage fromTextMessage(XGPushTextMessage textMessage) {
    PushMessage message = new PushMessage();
    message.receivedAt = new Date();
    message.title = textMessage.getTitle();
    message.content = textMessage.getContent();
    // Text messages have no shown notification, so -1 is stored in place of a notification ID.
    message.notificationId = -1;
    message.customContent = parseCustomContent(textMessage.getCustomContent());
    message.userId = StringUtils.nullToEmpty(message.customContent.get("userId"));
    return message;
  }

  /**
   * Reads each top-level key as a string. For example, {"userId":"7"} gives userId -> "7". The
   * TreeMap keeps the keys sorted. If the JSONObject constructor throws JSONException, the map is
   * returned empty, so the caller gets a map instead of an exception.
   */
  static Map<String, String> parseCustomContent(String customContent) {
    Map<String, String> map = new TreeMap<>();
    try {
      JSONObject jsonObject = new JSONObject(customContent);
      Iterator<String> keys = jsonObject.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        map.put(key, jsonObject.getString(key));
      }
    } catch (JSONException e) {

    }
    return map;
  }

  public long messageId;
  public String userId;
  public Date receivedAt;
  public boolean read;
  public boolean clicked;

  public String title;
  public String content;
  public int notificationId;
  public Map<String, String> customContent;

  /**
   * Returns an empty string for a missing key. customContent must be non-null, which both
   * factories ensure.
   */
  public String getCustomValue(String key) {
    String value = customContent.get(key);
    return StringUtils.nullToEmpty(value);
  }

}
