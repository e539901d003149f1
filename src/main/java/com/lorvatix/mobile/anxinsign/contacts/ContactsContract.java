/*
 * Pairs the contacts screen's view and presenter. The presenter loads, searches, saves and deletes
 * contacts and fetches a contact's QR code. It reports each outcome back through View2's show
 * callbacks, while the BaseView parents supply loading and error display.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.base.BaseView;

import java.util.List;

interface ContactsContract {
    interface View2 extends BaseView {
        void showContacts(List<ContactInfo3> contacts);

        void showCreateSuccess();

        void showUpdateSuccess();

        void showFilteredContacts(List<ContactInfo3> contacts);

        void showQrcode(Bitmap bitmap);
    }

    interface Presenter extends com.lorvatix.mobile.anxinsign.base.Presenter {
        void uploadContact(ContactInfo3 contact);

        void deleteContact(ContactInfo3 contact);

        void searchContacts(String query);

        void loadContacts();

        void loadQrcode(ContactInfo3 contact);

        /**
         * Only a result code and intent arrive, with no request code, so the implementation treats
         * any OK result the same way.
         */
        void onActivityResult(int resultCode, Intent data);
    }
}
