/*
 * Sets up the app process at launch and holds app-wide objects. onCreate runs setup only in the
 * main process and builds the dependency graph there. That fills the public store fields and the
 * four dispatching injectors, which the getters at the end return to dagger.android. The setup
 * steps after initDagger read injected fields, so they must stay after it. The class also keeps,
 * in the injected SharedPreferences, a colon-separated list of version codes to skip.
 */
package com.lorvatix.mobile.anxinsign;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.util.Log;

import com.lorvatix.mobile.anxinsign.di.AppComponent;
import com.lorvatix.mobile.anxinsign.di.AppComponentImpl;
import com.lorvatix.mobile.anxinsign.storage.spi.ContactStore;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;
import com.lorvatix.mobile.anxinsign.util.AppLockCallbacks;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.crashreport.CrashHandler;
import com.lorvatix.mobile.anxinsign.util.log.AndroidLogger;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.anxinsign.wxapi.WxApiProvider;
import com.lorvatix.mobile.pdfreader.CFCAPDFView;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds the injected stores and supplies the dagger injectors through its four injector getters.
 */
public class AnxinSignApplication extends Application
        implements HasSupportFragmentInjector, HasActivityInjector, HasBroadcastReceiverInjector, HasServiceInjector {

    /**
     * Assigned through AppMembersInjector, which can reach it because the field has package
     * access; it is null until initDagger has run.
     */
    DispatchingAndroidInjector<Activity> activityInjector;

    DispatchingAndroidInjector<Service> serviceInjector;

    DispatchingAndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector;

    DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector;

    public PreferenceStore appComponent;

    public ContactStore accountStore;

    public FilePaths dataRepository;

    public PushMessageStore cacheManager;

    public AppLockCallbacks appSettings;

    public SharedPreferences preferences;

    public ServiceProvider sessionHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app skip every step, so they have no component, no injected
        // fields and no push or crash setup.
        if (isMainProcess()) {
            initLeakDetection();
            initLogging();
            configurePdfView();
            // Must come before initRepository and initPush, which read dataRepository and
            // appComponent, both assigned by injection.
            initDagger();
            initRepository();

            initPush();
            initCrashReport();
            registerWxApi();
        }
    }

    /**
     * True only when some running process has this pid and a name equal to the package name, which
     * is the app's default process; a process with any other name gives false.
     */
    private boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();

        String packageName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initLogging() {
        Logger.setDelegate(AndroidLogger.getInstance());
        Logger.setLevel(Log.VERBOSE);
    }

    private void configurePdfView() {
        // This is a static field, so the setting holds for every CFCAPDFView in the process.
        CFCAPDFView.HIDE_RESERVED_SEAL_AREA = true;
    }

    private void initRepository() {
        CrashHandler.install(dataRepository);
    }

    private void initLeakDetection() {
        com.squareup.leakcanary.LeakCanary.install(this);
    }

    private void initDagger() {
        component = AppComponentImpl.builder()
                .application(this)
                .build();
        component.inject(this);
    }

    /**
     * Set by initDagger; it stays null in non-main processes and until onCreate has run.
     */
    private AppComponent component;

    /** The dependency graph, for the parts that dagger.android does not inject (the Mi push receiver). */
    public AppComponent getComponent() {
        return component;
    }

    private void initPush() {
        // NOTE:注册信鸽推送
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        XGPushConfig.setHuaweiDebug(true);
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");
        // Reads the stored token from the injected preference store; a non-empty token is passed
        // when registering, otherwise registration runs without one.
        String token = appComponent.getToken();
        if (!StringUtils.isEmpty(token)) {
            XGPushManager.registerPush(this, token);
        } else {
            XGPushManager.registerPush(this);
        }
    }

    private void initCrashReport() {
        DeviceUtils.createNotificationChannel(this);
    }

    private void registerWxApi() {
        WxApiProvider.createApi(this)
                .registerApp("YOUR_WX_APP_ID");
    }

    public static AnxinSignApplication get(Context context) {
        // Casts the application context, so it throws ClassCastException if the running
        // Application is of a different class.
        return (AnxinSignApplication) context.getApplicationContext();
    }

    // Version control

    private static final String PREF_KEY_IGNORED_VERSION_CODES = "ignoredVersionCodes";

    public boolean isVersionIgnored(int versionCode) {
        // Parses the stored list afresh on each call; a missing key reads as "", which parses to
        // an empty set.
        Set<Integer> ignored = parseIgnoredVersions(preferences.getString(PREF_KEY_IGNORED_VERSION_CODES, ""));
        return ignored.contains(versionCode);
    }

    public void ignoreVersion(int versionCode) {
        // The early return means this method never appends a code that is already in the list.
        if (isVersionIgnored(versionCode)) {
            return;
        }
        String raw = preferences.getString(PREF_KEY_IGNORED_VERSION_CODES, "");
        // The separator goes in only when something is already stored: ignoring 107 with "105"
        // stored gives "105:107", and with nothing stored gives "107".
        raw = raw.length() == 0 ? raw : raw + ":";

        raw = raw + versionCode;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_KEY_IGNORED_VERSION_CODES, raw);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Splits on ':' and parses each piece. The first piece that is not an integer throws and ends
     * the loop, but codes read before it are kept: "105:x:107" yields {105}, and "" yields an
     * empty set.
     */
    private Set<Integer> parseIgnoredVersions(String raw) {
        final Set<Integer> ignoredVersions = new TreeSet<>();
        try {
            String[] versions = raw.split(":");
            for (String version : versions) {
                ignoredVersions.add(Integer.parseInt(version));
            }
        } catch (Exception e) {
            // NOTE: ignore.
        }
        return ignoredVersions;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    @Override
    public AndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return broadcastReceiverInjector;
    }
}
