package com.lorvatix.mobile.anxinsign.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import android.net.Uri;

/**
 * Hands files to the system's other apps.
 */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    /**
     * Opens the system installer for a downloaded APK, shared through the app's file provider.
     */
    public static void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils2.getUriForFile(context, apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }


    /** Opens the dialer with the given "tel:" number filled in. */
    public static void dial(Context context, String telUri) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telUri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a mail to the given address through {@link MailComposer}. */
    public static void sendEmail(Context context, String address) {
        MailComposer composer = new MailComposer(context);
        composer.setRecipients(new String[]{address});
        composer.send();
    }
}
