/*
 * Declares the injector type for ContactsActivity as an AndroidInjector over it, with a nested
 * abstract builder base.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.contacts.ContactsActivity;

import dagger.android.AndroidInjector;

public abstract class ContactsActivityModule {

    public interface Builder extends AndroidInjector<ContactsActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<ContactsActivity> {}
    }
}
