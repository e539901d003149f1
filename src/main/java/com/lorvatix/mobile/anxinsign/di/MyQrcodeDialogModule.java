/*
 * Declares the dagger-android subcomponent that injects MyQrcodeDialog, with an empty abstract
 * Builder typed to it.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.ui.view.MyQrcodeDialog;

import dagger.android.AndroidInjector;

public abstract class MyQrcodeDialogModule {

    public interface MyQrcodeDialogSubcomponent extends AndroidInjector<MyQrcodeDialog> {
        abstract class Builder extends AndroidInjector.Builder<MyQrcodeDialog> {
        }
    }
}
