/*
 * Declares the dagger-android subcomponent that injects DownloadAppService, with an empty abstract
 * Builder typed to that service.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.service.DownloadAppService;

import dagger.android.AndroidInjector;

public abstract class DownloadAppServiceModule {

    public interface DownloadAppServiceSubcomponent extends AndroidInjector<DownloadAppService> {
        abstract class Builder extends AndroidInjector.Builder<DownloadAppService> {
        }
    }
}
