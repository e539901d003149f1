/*
 * Sets SplashActivity's presenter by casting the given Object; a wrong type throws
 * ClassCastException.
 */
package com.lorvatix.mobile.anxinsign.splash;

public final class SplashActivityInjector {
    public static void injectPresenter(SplashActivity instance, Object presenter) {
        instance.presenter = (SplashContract.SplashContractPresenter) presenter;
    }
}
