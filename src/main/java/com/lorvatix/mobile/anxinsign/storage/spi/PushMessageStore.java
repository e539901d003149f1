package com.lorvatix.mobile.anxinsign.storage.spi;

import a.a.f_2;

import com.lorvatix.mobile.anxinsign.api.model.PushMessage;

import java.util.List;

/**
 * Push message persistence. The varargs methods also accept no arguments, which passes an empty
 * array.
 */
public interface PushMessageStore {
    f_2<Integer> countUnread();
    f_2<List<PushMessage>> loadPushMessages();
    void deletePushMessages(PushMessage... ts);
    void deletePushMessagesOf(String userName);
    void markAsRead(PushMessage... ts);
    void savePushMessages(PushMessage... ts);
}
