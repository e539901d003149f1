/*
 * Gives a per-install id. On first need it writes a random UUID string to a file in the app's
 * files directory, then reads the file back and caches the text for the rest of the process. The
 * method is synchronized, so two threads making the first call cannot both write the file.
 */
package com.lorvatix.mobile.anxinsign.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {

    private static String installationId;

    public synchronized static String getInstallationId(Context context) {
        if (installationId == null) {
            File installationFile = new File(context.getFilesDir(), "ANXINSIGN_INSTALLTION");
            try {
                if (!installationFile.exists())
                    writeRandomId(installationFile);
                installationId = readId(installationFile);
            } catch (Exception e) {
                // Any I/O failure surfaces as an unchecked RuntimeException and leaves the cache
                // null, so the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    private static String readId(File installationFile) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installationFile, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeRandomId(File installationFile) throws IOException {
        FileOutputStream out = new FileOutputStream(installationFile);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }
}
