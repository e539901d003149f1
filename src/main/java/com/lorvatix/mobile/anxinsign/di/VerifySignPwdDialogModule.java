/*
 * Declares the dagger-android subcomponent that injects VerifySignPwdDialog, with an empty
 * abstract Builder typed to it.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.ui.view.VerifySignPwdDialog;

import dagger.android.AndroidInjector;

public abstract class VerifySignPwdDialogModule {

    public interface VerifySignPwdDialogSubcomponent extends AndroidInjector<VerifySignPwdDialog> {
        abstract class Builder extends AndroidInjector.Builder<VerifySignPwdDialog> {
        }
    }

}
