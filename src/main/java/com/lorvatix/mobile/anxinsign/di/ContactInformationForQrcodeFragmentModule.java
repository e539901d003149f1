/*
 * Declares the dagger-android subcomponent that injects ContactInformationForQrcodeFragment; the
 * nested abstract Builder only extends AndroidInjector.Builder for that fragment.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.contacts.ContactInformationForQrcodeFragment;

import dagger.android.AndroidInjector;

public abstract class ContactInformationForQrcodeFragmentModule {

    public interface ContactInformationForQrcodeFragmentSubcomponent extends AndroidInjector<ContactInformationForQrcodeFragment> {

        abstract class Builder extends AndroidInjector.Builder<ContactInformationForQrcodeFragment> {
        }
    }

}
