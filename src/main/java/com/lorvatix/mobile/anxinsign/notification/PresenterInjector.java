/*
 * Sets the activity's presenter from an untyped object and casts it to
 * NotificationContract.Presenter, so an object of another type throws ClassCastException.
 */
package com.lorvatix.mobile.anxinsign.notification;

public final class PresenterInjector {
    public static void injectPresenter(NotificationActivity activity, Object presenter) {
        activity.presenter = (NotificationContract.Presenter) presenter;
    }
}
