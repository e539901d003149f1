/*
 * Casts the module to LoginViewCallbacks and stores it as the activity's presenter.
 */
package com.lorvatix.mobile.anxinsign.login;

public final class LoginActivityInjector {

    public static void injectLoginActivity(LoginActivity activity, Object module) {
        activity.presenter = (LoginContract.LoginViewCallbacks) module;
    }
}
