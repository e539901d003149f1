/*
 * Writes the activity's injected fields directly, which works because both fields are
 * package-private and this class is in their package.
 */
package com.lorvatix.mobile.anxinsign.forgetpassword;

import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class ForgetPasswordMembersInjector {
    public static void injectPresenter(ForgetPasswordActivity instance, Object presenter) {
        // The argument is typed Object and cast here, so any other type fails with
        // ClassCastException at injection time.
        instance.presenter = (ForgetPasswordContract.Presenter) presenter;
    }

    public static void injectAccountInfo(ForgetPasswordActivity instance, PreferenceStore accountInfo) {
        instance.accountInfo = accountInfo;
    }
}
