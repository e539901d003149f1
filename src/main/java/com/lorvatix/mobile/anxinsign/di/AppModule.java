/*
 * Supplies three app-wide values: a new Gson on each call, the UlanKey instance obtained for the
 * given Application, and the device id returned by DeviceUtils.
 */
package com.lorvatix.mobile.anxinsign.di;

import android.app.Application;

import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.ulankey.UlanKey;

/**
 * 【功能描述】定义应用程序的基础依赖module
 */
public class AppModule {

    public com.google.gson.Gson provideGson() {
        return new com.google.gson.Gson();
    }

    public UlanKey provideUlanKey(Application application) {
        return UlanKey.getInstance(application);
    }

    public String provideDeviceId() {
        return DeviceUtils.getDeviceId();
    }
}
