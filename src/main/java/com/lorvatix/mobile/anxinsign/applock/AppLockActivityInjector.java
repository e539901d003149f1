/*
 * Casts an untyped object to the contract's Presenter and stores it in the activity.
 */
package com.lorvatix.mobile.anxinsign.applock;

public final class AppLockActivityInjector {
	public static void injectPresenter(AppLockActivity instance, Object object) {
		instance.presenter = (AppLockContract.Presenter) object;
	}
}
