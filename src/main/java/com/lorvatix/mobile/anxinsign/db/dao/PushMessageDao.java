/*
 * Contract for storing, updating and watching push messages per user; reads are Flowables that
 * follow the table, and markAsRead and deleteOf pick rows by a substring of their extra text.
 */
package com.lorvatix.mobile.anxinsign.db.dao;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.model.PushMessage;

import java.util.List;

public interface PushMessageDao {
  void insert(PushMessage... messages);

  void delete(PushMessage... messages);

  void update(PushMessage... messages);

  void markAsRead(String extraContent);

  /**
   * Deletes every message whose extra text contains the given string.
   */
  void deleteOf(String extraContent);

  Flowable<List<PushMessage>> getMessages(String userId);

  Flowable<Integer> countUnread(String userId);
}
