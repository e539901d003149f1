/*
 * Assigns the CrashUploader into UploadCrashService's package-private field, which onHandleIntent
 * needs before any upload.
 */
package com.lorvatix.mobile.anxinsign.service;

import com.lorvatix.mobile.anxinsign.util.crashreport.CrashUploader;

public final class UploadCrashServiceInjector {
    public static void injectCrashUploader(UploadCrashService instance, CrashUploader crashUploader) {
        instance.crashUploader = crashUploader;
    }
}
