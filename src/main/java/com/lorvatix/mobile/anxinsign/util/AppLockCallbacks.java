package com.lorvatix.mobile.anxinsign.util;

/**
 * The app lock's view of the session: whether the app went to the background on its own or
 * because it sent the user to another app (dialer, mail). Only the latter may come back without
 * the lock.
 */
public class AppLockCallbacks {

    private boolean externalLaunch;

    /** The app is about to open another app; returning from it is not a new session. */
    public void markExternalLaunch() {
        externalLaunch = true;
    }

}
