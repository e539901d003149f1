/*
 * Declares the dagger-android subcomponent that injects UserSealsDialog, with an empty abstract
 * Builder typed to it.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.ui.view.UserSealsDialog;

import dagger.android.AndroidInjector;

public abstract class UserSealsDialogModule {

    public interface UserSealsDialogSubcomponent extends AndroidInjector<UserSealsDialog> {
        abstract class Builder extends AndroidInjector.Builder<UserSealsDialog> {
        }
    }

}
