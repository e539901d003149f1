/*
 * Keeps the contact list in ContactDao and in step with the server through AnxinSignService, and
 * returns each result as an RxJava Flowable. loadContacts runs performSync, which emits the cached
 * rows first and then replaces them with the server list. The recent and search loaders read only
 * the database. Every server request is built by RequestFactory from the token and user name read
 * from userPrefs at call time, and its response goes through RxUtils.ResultTransformer. Every
 * contact list emitted is sorted in place with ContactComparator.
 */
package com.lorvatix.mobile.anxinsign.local;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.request.ContactBody;
import com.lorvatix.mobile.anxinsign.api.request.ContactInfoRequest;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.ContactResponse;
import com.lorvatix.mobile.anxinsign.api.response.ContactsResponse;
import com.lorvatix.mobile.anxinsign.api.response.EmptyResponse;
import com.lorvatix.mobile.anxinsign.contacts.ContactComparator;
import com.lorvatix.mobile.anxinsign.db.dao.ContactDao;
import com.lorvatix.mobile.anxinsign.storage.spi.ContactStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.SortKeyUtils;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ContactRepository implements ContactStore {
    private final ContactDao database;
    private final PreferenceStore userPrefs;
    private final ServiceProvider scheduler;
    private final AnxinSignService service;

    public ContactRepository(ContactDao database, PreferenceStore userPrefs, ServiceProvider scheduler, AnxinSignService service) {
        this.database = database;
        this.userPrefs = userPrefs;
        this.scheduler = scheduler;
        this.service = service;
    }

    @Override
    public Flowable<List<ContactInfo3>> loadContacts() {
        // Each subscription runs its own performSync. throttleWithTimeout passes a list on only
        // after 50 ms with no newer one. So if the cache emits at 0 ms and the server list at 30
        // ms, subscribers get just the server list. BUFFER queues lists for a slow consumer.
        return Flowable.create(this::performSync, BackpressureStrategy.BUFFER)
                .throttleWithTimeout(50L, TimeUnit.MILLISECONDS);
    }

    // Emits the cached contacts until the server list arrives, then stores and emits that list.
    private void performSync(FlowableEmitter<List<ContactInfo3>> emitter) throws Exception {
        // Held so the cache stream can be stopped when the server answers; until then each list
        // from getAllContacts is sorted and emitted.
        final Disposable disposable = database.getAllContacts()
                .subscribeOn(scheduler.getKeyService())
                .map(ContactRepository::sortForSync)
                .subscribe(emitter::onNext, RxUtils.errorConsumer());
        // Runs alongside the cache read, both on the key service scheduler. On failure only the
        // cache subscription is disposed and the error is not passed to the emitter, so
        // subscribers see neither onError nor onComplete.
        service.getContacts(RequestFactory.createContactBlankRequest(userPrefs.getToken(), userPrefs.getUserName()))
                .lift(new RxUtils.ResultTransformer<>())
                .map(ContactRepository::extractContacts)
                .map(SortKeyUtils::fillSortKeys)
                .map(ContactRepository::sortForSend)
                .subscribeOn(scheduler.getKeyService())
                .subscribe(data -> onSynced(disposable, emitter, data), throwable -> onSyncError(disposable, throwable));
    }

    /**
     * Sorts the list in place and returns the same instance, so the list the DAO or response
     * supplied is itself reordered.
     */
    private static List<ContactInfo3> sortForSync(List<ContactInfo3> list) throws Exception {
        Collections.sort(list, new ContactComparator());
        return list;
    }

    private static List<ContactInfo3> extractContacts(ContactsResponse response) throws Exception {
        return response.contacts;
    }

    private static List<ContactInfo3> sortForSend(List<ContactInfo3> list) throws Exception {
        Collections.sort(list, new ContactComparator());
        return list;
    }

    private void onSynced(Disposable disposable, FlowableEmitter<List<ContactInfo3>> emitter, List<ContactInfo3> data) throws Exception {
        // Disposing first stops further cached emissions; the server list is then stored with
        // insertAll before subscribers receive it.
        disposable.dispose();
        database.insertAll(data);
        emitter.onNext(data);
    }

    private static void onSyncError(Disposable disposable, Throwable throwable) throws Exception {
        disposable.dispose();
    }

    @Override
    public Flowable<List<ContactInfo3>> loadRecentContacts() {
        return database.getAllContacts()
                .map(ContactRepository::sortForLoad);
    }

    private static List<ContactInfo3> sortForLoad(List<ContactInfo3> list) throws Exception {
        Collections.sort(list, new ContactComparator());
        return list;
    }

    @Override
    public Flowable<List<ContactInfo3>> loadContactsOf(String name) {
        // Uppercases with the default locale and wraps the term in % wildcards, so "li" becomes
        // "%LI%". A null name throws NullPointerException before any query.
        return database.searchContacts("%" + name.toUpperCase() + "%")
                .map(ContactRepository::sortForSearch);
    }

    private static List<ContactInfo3> sortForSearch(List<ContactInfo3> list) throws Exception {
        Collections.sort(list, new ContactComparator());
        return list;
    }

    @Override
    public Flowable<String> saveContact(ContactInfo3 data) {
        // Only userName, identTypeCode and identNo go into the request, and the result is the
        // contactId from the server response; nothing is written to the database here.
        return Flowable.just(data)
                .map(ContactRepository::toAddContactRequest)
                .map(this::addContactCall2)
                .flatMap(service::addContact)
                .lift(new RxUtils.ResultTransformer<>())
                .map(ContactRepository::extractContactId);
    }

    private static ContactInfo toAddContactRequest(ContactInfo3 it) throws Exception {
        return new ContactInfo(it.userName, it.identTypeCode, it.identNo);
    }

    private ContactInfoRequest addContactCall2(ContactInfo it) throws Exception {
        return RequestFactory.createContactInfoRequest(userPrefs.getToken(), userPrefs.getUserName(), it);
    }

    private static String extractContactId(ContactResponse it) throws Exception {
        return it.contact.contactId;
    }

    @Override
    public Flowable<String> deleteContact(String contactId) {
        return Flowable.just(contactId)
                .map(ContactInfo::new)
                .map(this::addContactCall)
                .flatMap(service::addContact)
                .lift(new RxUtils.ResultTransformer<>())
                .map(ContactRepository::extractContactIdAlt);
    }

    private ContactInfoRequest addContactCall(ContactInfo it) throws Exception {
        return RequestFactory.createContactInfoRequest(userPrefs.getToken(), userPrefs.getUserName(), it);
    }

    private static String extractContactIdAlt(ContactResponse it) throws Exception {
        return it.contact.contactId;
    }

    @Override
    public Flowable<String> updateContact(ContactInfo3 data) {
        return Flowable.just(data)
                .map(ContactRepository.this::toDeleteContactsRequest)
                .flatMap(service::deleteContacts)
                .lift(new RxUtils.ResultTransformer<>())
                .map(it -> onContactDeleted(data, it));
    }

    private ContactBody toDeleteContactsRequest(ContactInfo3 it) throws Exception {
        return RequestFactory.createDocumentRequest(userPrefs.getToken(), userPrefs.getUserName(), it);
    }

    /**
     * Runs only if deleteContacts and ResultTransformer emit a value, so the local row is deleted
     * only after that; the id returned is the one already on data.
     */
    private String onContactDeleted(ContactInfo3 data, EmptyResponse it) throws Exception {
        database.delete(data);
        return data.contactId;
    }

    @Override
    public void clearContacts() {
        // Runs on the key service scheduler without the caller waiting; errors go to
        // RxUtils.errorConsumer, and callers cannot wait for the delete to finish.
        Flowable.fromCallable(ContactRepository.this::clearDatabase)
                .subscribeOn(scheduler.getKeyService())
                .subscribe(RxUtils.errorConsumer(), RxUtils.errorConsumer());
    }

    private Integer clearDatabase() throws Exception {
        database.deleteAll();
        // RxJava 2 rejects a null from fromCallable, so a non-null Integer is returned; its value
        // carries no meaning.
        return 0;
    }
}
