/*
 * Uploads crash reports when started. Dependencies are injected in onCreate, then each handled
 * intent triggers one CrashUploader upload, whose response or error is only logged at debug level.
 */
package com.lorvatix.mobile.anxinsign.service;

import android.app.IntentService;
import android.content.Intent;

import com.lorvatix.mobile.anxinsign.util.crashreport.CrashUploader;
import com.lorvatix.mobile.anxinsign.util.log.Logger;

import dagger.android.AndroidInjection;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class UploadCrashService extends IntentService {

    CrashUploader crashUploader;

    public UploadCrashService() {
        super("UploadCrashService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        injectMembers();
    }

    private void injectMembers() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent's contents are not read, so each start simply triggers one upload.
        crashUploader.upload(getApplicationContext())
                .subscribe(UploadCrashService::onUploadSuccess, UploadCrashService::onUploadError);
    }

    private static void onUploadSuccess(Response<ResponseBody> response) throws Exception {
        Logger.debug(UploadCrashService.class, "Upload success");
    }

    /**
     * The error is handled and logged here rather than rethrown, so RxJava does not report it as
     * unhandled.
     */
    private static void onUploadError(Throwable throwable) throws Exception {
        Logger.debug(UploadCrashService.class, throwable.getLocalizedMessage(), throwable);
    }
}
