package com.lorvatix.mobile.anxinsign.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers of the app: reading, writing, copying and zipping files, file names, and content
 * Uris through the app's FileProvider.
 */
public final class FileUtils2 {

    /**
     * A name that is not empty, at most 255 characters and free of path and reserved characters.
     */
    public static boolean isValidFileName(String name) {
        return name != null && !name.isEmpty() && name.length() <= 255
                && !name.matches(".*[\\\\/:*?\"<>|\\x00-\\x1F].*");
    }

    public static byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copy(input, output);
        return output.toByteArray();
    }

    public static byte[] readBytes(File file) throws IOException {
        InputStream input = new FileInputStream(file);
        try {
            return readBytes(input);
        } finally {
            closeQuietly(input);
        }
    }

    public static void writeBytes(File file, byte[] bytes) throws IOException {
        OutputStream output = new FileOutputStream(file);
        try {
            output.write(bytes);
        } finally {
            closeQuietly(output);
        }
    }

    /**
     * Copies the assets folder assetDir, with its subfolders, to targetParent/assetDir; files
     * already there are overwritten.
     */
    public static void copyAssetsDirectory(Context context, String assetDir, File targetParent)
            throws IOException {
        String[] names = context.getAssets().list(assetDir);
        File target = new File(targetParent, assetDir);
        if (names == null || names.length == 0) {
            // A file, or an empty folder
            InputStream input;
            try {
                input = context.getAssets().open(assetDir);
            } catch (IOException e) {
                target.mkdirs();
                return;
            }
            target.getParentFile().mkdirs();
            OutputStream output = null;
            try {
                output = new FileOutputStream(target);
                copy(input, output);
            } finally {
                closeQuietly(input);
                closeQuietly(output);
            }
            return;
        }
        target.mkdirs();
        for (String name : names) {
            copyAssetsDirectory(context, assetDir + "/" + name, targetParent);
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        InputStream input = new FileInputStream(source);
        OutputStream output = null;
        try {
            output = new FileOutputStream(target);
            copy(input, output);
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    /**
     * Each file becomes one entry named after it; directories and missing files are skipped.
     */
    public static void zipFiles(List<File> files, File zipFile) throws IOException {
        ZipOutputStream output = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            for (File file : files) {
                if (file == null || !file.isFile()) {
                    continue;
                }
                output.putNextEntry(new ZipEntry(file.getName()));
                InputStream input = new FileInputStream(file);
                try {
                    copy(input, output);
                } finally {
                    closeQuietly(input);
                }
                output.closeEntry();
            }
        } finally {
            closeQuietly(output);
        }
    }

    /**
     * "C1_F9.pdf" gives "C1_F9"; a name without a dot is returned whole.
     */
    public static String getFileNameWithoutExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    /**
     * A content Uri of the app's FileProvider, whose authority is the package name + ".provider".
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
    }
}
