package com.lorvatix.mobile.anxinsign.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device facts the screens send or check (id, model, OS version, fingerprint support) and the
 * soft keyboard.
 */
public class DeviceUtils {

    /** A stable id of this device, made from its build properties; never null. */
    public static String getDeviceId() {
        String props = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(props.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * True when fingerprint login can be used: Android M or later, a secure lock screen, a
     * fingerprint sensor and at least one enrolled fingerprint.
     */
    public static boolean isFingerprintAuthAvailable(Context context, KeyguardManager keyguardManager,
                                                     FingerprintManagerCompat fingerprintManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return keyguardManager != null && keyguardManager.isKeyguardSecure()
                && fingerprintManager != null && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints();
    }

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
