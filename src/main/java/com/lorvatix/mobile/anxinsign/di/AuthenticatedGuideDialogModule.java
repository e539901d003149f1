/*
 * Declares the dagger-android subcomponent that injects AuthenticatedGuideDialog, with an empty
 * abstract Builder typed to that dialog.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.ui.view.AuthenticatedGuideDialog;

import dagger.android.AndroidInjector;

public abstract class AuthenticatedGuideDialogModule {

    public interface AuthenticatedGuideDialogSubcomponent extends AndroidInjector<AuthenticatedGuideDialog> {
        abstract class Builder extends AndroidInjector.Builder<AuthenticatedGuideDialog> {
        }
    }
}
