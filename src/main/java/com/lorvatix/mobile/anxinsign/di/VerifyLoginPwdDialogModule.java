/*
 * Declares the dagger-android subcomponent that injects VerifyLoginPwdDialog, with an empty
 * abstract Builder typed to that dialog.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.ui.view.VerifyLoginPwdDialog;

import dagger.android.AndroidInjector;

public abstract class VerifyLoginPwdDialogModule {

    public interface VerifyLoginPwdDialogSubcomponent extends AndroidInjector<VerifyLoginPwdDialog> {
        abstract class Builder extends AndroidInjector.Builder<VerifyLoginPwdDialog> {
        }
    }

}
