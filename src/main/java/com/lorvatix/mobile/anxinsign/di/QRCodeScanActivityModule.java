/*
 * Declares the injector type for QRCodeScanActivity as an AndroidInjector over it, with a nested
 * abstract builder base.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.scanner.QRCodeScanActivity;

import dagger.android.AndroidInjector;

public abstract class QRCodeScanActivityModule {

    public interface Builder extends AndroidInjector<QRCodeScanActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<QRCodeScanActivity> {}
    }
}
