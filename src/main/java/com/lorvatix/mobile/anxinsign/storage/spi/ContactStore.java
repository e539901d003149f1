package com.lorvatix.mobile.anxinsign.storage.spi;

import a.a.f_2;

import com.lorvatix.mobile.anxinsign.api.model.Contact;

import java.util.List;

/**
 * Contact persistence. Every method except clearContacts returns an f_2 value.
 */
public interface ContactStore {
    f_2<String> deleteContact(String id);
    f_2<List<Contact>> loadContacts();
    f_2<List<Contact>> loadContactsOf(String userName);
    f_2<List<Contact>> loadRecentContacts();
    f_2<String> saveContact(Contact t);
    void clearContacts();
    f_2<String> updateContact(Contact t);
}
