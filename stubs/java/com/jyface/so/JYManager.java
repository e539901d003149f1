package com.jyface.so;

import android.content.Context;

/**
 * Stand-in for the face SDK's JYManager (no registry serves it; the real one loads a native face
 * model under a licence). Nothing is loaded: initialize keeps the application context and the
 * licence key the app hands over, as the SDK's set-up does before its liveness screen runs.
 */
public final class JYManager {

    private static Context appContext;
    private static String licenseKey;

    private JYManager() {
    }

    public static synchronized void initialize(Context context, String key) {
        appContext = context.getApplicationContext();
        licenseKey = key;
    }
}
