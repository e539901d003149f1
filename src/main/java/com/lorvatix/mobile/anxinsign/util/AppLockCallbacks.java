package com.lorvatix.mobile.anxinsign.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.addlocalcontract.AddLocalContractActivity;
import com.lorvatix.mobile.anxinsign.applock.AppLockActivity;
import com.lorvatix.mobile.anxinsign.login.LoginActivity;
import com.lorvatix.mobile.anxinsign.splash.SplashActivity;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

/**
 * The app lock's view of the session: whether the app went to the background on its own or
 * because it sent the user to another app (camera, gallery, dialer, mail, WeChat). Coming back
 * from the background on its own opens the app lock, under the rule the start screen uses;
 * coming back from another app that the app opened does not.
 */
public class AppLockCallbacks implements Application.ActivityLifecycleCallbacks {

    private final PreferenceStore store;

    private int startedActivities;

    /** A new process counts as coming from the background: a screen another app opens first is locked too. */
    private boolean inBackground = true;

    private boolean externalLaunch;

    public AppLockCallbacks(Application application, PreferenceStore store) {
        this.store = store;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The app is about to open another app; returning from it is not a new session. */
    public void markExternalLaunch() {
        externalLaunch = true;
    }

    /** The screen is back from the other app it opened: the mark is spent. */
    public void resume() {
        externalLaunch = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && inBackground) {
            inBackground = false;
            boolean locks = !externalLaunch && !StringUtils.isEmpty(store.getToken())
                    && !StringUtils.isEmpty(store.getUserName()) && store.isSyncRequired();
            externalLaunch = false;
            if (locks && !(activity instanceof AppLockActivity || activity instanceof SplashActivity
                    || activity instanceof LoginActivity)) {
                // A PDF handed in by another app opens again, with its data, once the lock is passed.
                boolean pdf = activity instanceof AddLocalContractActivity;
                activity.startActivity(new Intent(activity, AppLockActivity.class)
                        .putExtra("ARG_ACTION_AFTER_VERIFY_SUCCESS", pdf ? 2 : 1)
                        .setData(pdf ? activity.getIntent().getData() : null));
                if (pdf) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
            inBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
