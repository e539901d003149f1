/*
 * Declares the dagger-android subcomponent that injects NotAuthenticatedGuideDialog; its nested
 * abstract Builder only extends AndroidInjector.Builder for that dialog.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.ui.view.NotAuthenticatedGuideDialog;

import dagger.android.AndroidInjector;

public abstract class NotAuthenticatedGuideDialogModule {

    public interface NotAuthenticatedGuideDialogSubcomponent extends AndroidInjector<NotAuthenticatedGuideDialog> {
        abstract class Builder extends AndroidInjector.Builder<NotAuthenticatedGuideDialog> {
        }
    }

}
