/*
 * Defines the root injection contract: its Builder takes the Application and builds the component,
 * which can then fill in the application object and the push message receiver.
 */
package com.lorvatix.mobile.anxinsign.di;

import android.app.Application;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.push.AnxinSignPushMessageReceiver;

/**
 * 【功能描述】定义应用程序的基础依赖component
 */
public interface AppComponent {

    void inject(AnxinSignApplication app);

    void inject(AnxinSignPushMessageReceiver receiver);

    interface Builder {
        Builder application(Application application);
        AppComponent build();
    }
}
