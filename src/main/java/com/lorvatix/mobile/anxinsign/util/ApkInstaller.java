package com.lorvatix.mobile.anxinsign.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import android.net.Uri;
import android.content.ActivityNotFoundException;
import android.widget.Toast;
import java.util.ArrayList;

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

    /**
     * Offers a PDF file to the apps that can receive it (share sheet).
     */
    public static void share(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, null));
    }

    /**
     * Offers several PDF files at once to the apps that can receive them.
     */
    public static void shareAll(Context context, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application/pdf");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, null));
    }

    /**
     * Opens a PDF file in another app that views PDFs.
     */
    public static void openInOtherApp(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Lets the user pick a file of the given type; the result comes to the activity under requestCode. */
    public static void pickFile(Activity activity, int requestCode, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
