/*
 * Declares the dagger-android subcomponent that injects ContactsForAddSignerFragment, with an
 * empty abstract Builder typed to that fragment.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.ui.fragment.ContactsForAddSignerFragment;

import dagger.android.AndroidInjector;

public abstract class ContactsForAddSignerFragmentModule {

    public interface ContactsForAddSignerFragmentSubcomponent extends AndroidInjector<ContactsForAddSignerFragment> {
        abstract class Builder extends AndroidInjector.Builder<ContactsForAddSignerFragment> {
        }
    }
}
