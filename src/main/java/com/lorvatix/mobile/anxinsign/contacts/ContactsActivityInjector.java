/*
 * Stores the listener as the activity's presenter, and anything that is not a
 * ContactsContract.Presenter throws ClassCastException.
 */
package com.lorvatix.mobile.anxinsign.contacts;

public final class ContactsActivityInjector {
    public static void injectListener(ContactsActivity activity, Object listener) {
        activity.presenter = (ContactsContract.Presenter) listener;
    }
}
