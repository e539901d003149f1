/*
 * Declares contact storage for ContactInfo3 records: delete by id, load all, by user name or
 * recent, save, update and clear. Deletes, saves and updates emit a String.
 */
package com.lorvatix.mobile.anxinsign.storage.spi;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;

import java.util.List;

/**
 * Contact persistence. Every method except clearContacts returns a Flowable.
 */
public interface ContactStore {
    Flowable<String> deleteContact(String id);
    Flowable<List<ContactInfo3>> loadContacts();
    Flowable<List<ContactInfo3>> loadContactsOf(String userName);
    Flowable<List<ContactInfo3>> loadRecentContacts();
    Flowable<String> saveContact(ContactInfo3 t);
    void clearContacts();
    Flowable<String> updateContact(ContactInfo3 t);
}
