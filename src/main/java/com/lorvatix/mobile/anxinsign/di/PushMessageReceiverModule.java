/*
 * Declares the dagger-android subcomponent that injects PushMessageReceiver, with an empty
 * abstract Builder typed to that receiver.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.push.PushMessageReceiver;

import dagger.android.AndroidInjector;

public abstract class PushMessageReceiverModule {

    public interface PushMessageReceiverSubcomponent extends AndroidInjector<PushMessageReceiver> {
        abstract class Builder extends AndroidInjector.Builder<PushMessageReceiver> {
        }
    }
}
