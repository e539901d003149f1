/*
 * Declares the injector type for the UploadCrashService as an AndroidInjector over it, with a
 * nested abstract builder base for it.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.service.UploadCrashService;

import dagger.android.AndroidInjector;

/**
 * 【功能描述】定义UploadCrashService的基础依赖module
 */
public abstract class UploadCrashServiceModule {

    public interface Builder extends AndroidInjector<UploadCrashService> {

        abstract class BuilderBase extends AndroidInjector.Builder<UploadCrashService> {}
    }
}
