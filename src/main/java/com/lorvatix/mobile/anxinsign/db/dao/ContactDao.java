/*
 * Contract for storing, removing and watching contacts; both Flowable queries emit contact lists,
 * the second filtered by a userName or pinyin pattern.
 */
package com.lorvatix.mobile.anxinsign.db.dao;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;

import java.util.List;

public interface ContactDao {
  void insertAll(List<ContactInfo3> contacts);

  void delete(ContactInfo3... contact);

  void deleteAll();

  Flowable<List<ContactInfo3>> getAllContacts();

  Flowable<List<ContactInfo3>> searchContacts(String namePrefix);
}
