/*
 * Declares the dagger-android subcomponent that injects AccountCenterActivity, with an empty
 * abstract Builder for that activity.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.accountcenter.AccountCenterActivity;

import dagger.android.AndroidInjector;

public abstract class AccountCenterActivityModule {

    public interface AccountCenterActivitySubcomponent extends AndroidInjector<AccountCenterActivity> {
        abstract class Builder extends AndroidInjector.Builder<AccountCenterActivity> {
        }
    }
}
