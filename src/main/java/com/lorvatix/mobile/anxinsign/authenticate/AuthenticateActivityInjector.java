/*
 * Static setters that fill the activity's package-private presenter and helper fields.
 * injectPresenter casts its Object argument, so anything but an AuthenticatePresenter throws
 * ClassCastException.
 */
package com.lorvatix.mobile.anxinsign.authenticate;

import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;

public final class AuthenticateActivityInjector {

    public static void injectPresenter(AuthenticateActivity instance, Object presenter) {
        instance.presenter = (AuthenticateContract.AuthenticatePresenter) presenter;
    }

    public static void injectHelper(AuthenticateActivity instance, BitmapProcessor helper) {
        instance.helper = helper;
    }
}
