/*
 * Declares the dagger-android subcomponent that injects AccountSecurityActivity; its nested
 * abstract Builder adds nothing of its own.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.accountsecurity.AccountSecurityActivity;

import dagger.android.AndroidInjector;

public abstract class AccountSecurityActivityModule {

    public interface AccountSecurityActivitySubcomponent extends AndroidInjector<AccountSecurityActivity> {
        abstract class Builder extends AndroidInjector.Builder<AccountSecurityActivity> {
        }
    }
}
