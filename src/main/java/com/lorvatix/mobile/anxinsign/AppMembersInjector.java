/*
 * Static setters that write injected values into the application's fields, one field per method.
 * The four dispatching injector fields have package access, so these setters must stay in the
 * application's package; the store fields are public. Nothing here checks for null or for repeated
 * calls, and a later call replaces the earlier value.
 */
package com.lorvatix.mobile.anxinsign;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;

import com.lorvatix.mobile.anxinsign.storage.spi.ContactStore;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;
import com.lorvatix.mobile.anxinsign.util.AppLockCallbacks;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.android.DispatchingAndroidInjector;

public final class AppMembersInjector {
    public static void setActivityInjector(AnxinSignApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
        // The value assigned here is what activityInjector() hands to dagger.android when an
        // activity asks to be injected.
        instance.activityInjector = activityInjector;
    }

    public static void setServiceInjector(AnxinSignApplication instance, DispatchingAndroidInjector<Service> serviceInjector) {
        instance.serviceInjector = serviceInjector;
    }

    public static void setSupportFragmentInjector(AnxinSignApplication instance, DispatchingAndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector) {
        instance.supportFragmentInjector = supportFragmentInjector;
    }

    public static void setBroadcastReceiverInjector(AnxinSignApplication instance, DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector) {
        instance.broadcastReceiverInjector = broadcastReceiverInjector;
    }

    /**
     * Assigns the PreferenceStore whose token initPush reads, so it must be set before that step
     * runs.
     */
    public static void setAppComponent(AnxinSignApplication instance, PreferenceStore appComponent) {
        instance.appComponent = appComponent;
    }

    public static void setAccountStore(AnxinSignApplication instance, ContactStore accountStore) {
        instance.accountStore = accountStore;
    }

    /**
     * initRepository passes this FilePaths value to CrashHandler.install, so it must be assigned
     * before that step.
     */
    public static void setDataRepository(AnxinSignApplication instance, FilePaths dataRepository) {
        instance.dataRepository = dataRepository;
    }

    public static void setCacheManager(AnxinSignApplication instance, PushMessageStore cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void setAppSettings(AnxinSignApplication instance, AppLockCallbacks appSettings) {
        instance.appSettings = appSettings;
    }

    /**
     * isVersionIgnored and ignoreVersion read this SharedPreferences; calling either before it is
     * set throws NullPointerException.
     */
    public static void setPreferences(AnxinSignApplication instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void setSessionHelper(AnxinSignApplication instance, ServiceProvider sessionHelper) {
        instance.sessionHelper = sessionHelper;
    }
}
