package com.lorvatix.mobile.anxinsign.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands the user on to other apps: the dialer and the mail client.
 */
public class ApkInstaller {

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
