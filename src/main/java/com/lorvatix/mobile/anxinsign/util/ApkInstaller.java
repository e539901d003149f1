package com.lorvatix.mobile.anxinsign.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.content.ActivityNotFoundException;
import android.widget.Toast;
import java.util.ArrayList;
import android.app.Activity;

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

    /**
     * Opens the camera app, which writes the photo to uri; the result comes back to the fragment
     * under requestCode.
     */
    public static void takePhoto(Fragment fragment, Uri uri, int requestCode) {
        startForResult(fragment, cameraIntent(uri), requestCode);
    }

    /**
     * Opens the gallery to pick one image; its uri comes back as the result's data under
     * requestCode.
     */
    public static void pickImage(Fragment fragment, int requestCode) {
        Intent intent = imagePickIntent();
        intent.setType("image/*");
        startForResult(fragment, intent, requestCode);
    }

    private static void startForResult(Fragment fragment, Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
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

    /** Opens the gallery to pick an image; the picked image's Uri comes back as the result's data. */
    public static void openGallery(Activity activity, int requestCode) {
        activity.startActivityForResult(imagePickIntent(), requestCode);
    }

    /** Opens the camera, which writes its picture to output. */
    public static void openCamera(Activity activity, Uri output, int requestCode) {
        activity.startActivityForResult(cameraIntent(output), requestCode);
    }

    /** The camera, writing its picture to output, which it may read and write. */
    private static Intent cameraIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private static Intent imagePickIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /** Lets the user pick a file of the given type; the result comes to the activity under requestCode. */
    public static void pickFile(Activity activity, int requestCode, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
