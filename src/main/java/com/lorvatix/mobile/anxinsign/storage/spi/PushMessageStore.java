/*
 * Declares push-message storage. The unread count and the message list come as Flowable streams,
 * while deletes, read marking and saves take any number of messages and return nothing.
 */
package com.lorvatix.mobile.anxinsign.storage.spi;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.model.PushMessage;

import java.util.List;

public interface PushMessageStore {
    Flowable<Integer> countUnread();
    Flowable<List<PushMessage>> loadPushMessages();
    void deletePushMessages(PushMessage... ts);
    void deletePushMessagesOf(String userName);
    void markAsRead(PushMessage... ts);
    void savePushMessages(PushMessage... ts);
}
