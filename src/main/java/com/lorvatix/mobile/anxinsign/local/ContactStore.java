/*
 * Stores push messages in PushMessageDao for the user whose token userPrefs holds. Reads hand back
 * the DAO's Flowables, while every write is queued on the executor and returns before it runs. The
 * two-argument constructor gives each instance its own single-thread executor, so writes run one
 * at a time in the order they were submitted.
 */
package com.lorvatix.mobile.anxinsign.local;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.db.dao.PushMessageDao;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ContactStore implements PushMessageStore {
    private final PushMessageDao contactDao;
    private final PreferenceStore userPrefs;
    private final Executor executor;

    public ContactStore(PushMessageDao contactDao, PreferenceStore userPrefs) {
        this(contactDao, userPrefs, Executors.newSingleThreadExecutor());
    }

    public ContactStore(PushMessageDao contactDao, PreferenceStore userPrefs, Executor executor) {
        this.contactDao = contactDao;
        this.userPrefs = userPrefs;
        this.executor = executor;
    }

    @Override
    public Flowable<List<PushMessage>> loadPushMessages() {
        // The token is read when this is called, so the returned Flowable keeps using that token
        // even if userPrefs changes later.
        return contactDao.getMessages(userPrefs.getToken());
    }

    private void deleteById(String contactId) {
        contactDao.deleteOf(contactId);
    }

    @Override
    public void deletePushMessagesOf(String contactId) {
        executor.execute(() -> ContactStore.this.deleteById(contactId));
    }

    private void insertSync(PushMessage[] messages) {
        contactDao.insert(messages);
    }

    @Override
    public void savePushMessages(PushMessage... messages) {
        executor.execute(() -> ContactStore.this.insertSync(messages));
    }

    @Override
    public Flowable<Integer> countUnread() {
        return contactDao.countUnread(userPrefs.getToken());
    }

    private void removeSync(PushMessage[] messages) {
        contactDao.delete(messages);
    }

    @Override
    public void markAsRead(PushMessage... messages) {
        // The varargs array is captured, not copied, so changes made to it before the task runs
        // are seen; markAndSave also sets read on the caller's own PushMessage objects.
        executor.execute(() -> ContactStore.this.markAndSave(messages));
    }

    private void markAndSave(PushMessage[] messages) {
        for (PushMessage it : messages) {
            it.read = true;
        }
        contactDao.update(messages);
    }

    @Override
    public void deletePushMessages(PushMessage... messages) {
        executor.execute(() -> ContactStore.this.removeSync(messages));
    }
}
