/*
 * Declares the injector type for NotificationActivity as an AndroidInjector over it, with a nested
 * abstract builder base.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.notification.NotificationActivity;

import dagger.android.AndroidInjector;

public abstract class NotificationActivityModule {

    public interface Builder extends AndroidInjector<NotificationActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<NotificationActivity> {}
    }
}
