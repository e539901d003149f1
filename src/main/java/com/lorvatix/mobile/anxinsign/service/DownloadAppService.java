/*
 * Runs as a started service that makes sure the APK described by an AppVersion is present and
 * matches its expected sha1, then installs it. onStartCommand reads the AppVersion from the intent
 * and starts a check that hashes the stored APK and compares the hex digest with the expected
 * value. A mismatch or a failed read triggers one download through ApkDownloader. The download's
 * callbacks drive a single notification with id 0 and, on success, rerun the check with retrying
 * turned off, so a second mismatch stops the service instead of looping. The service stops itself
 * on every terminal outcome, and onDestroy cancels downloads and pending checks.
 */
package com.lorvatix.mobile.anxinsign.service;

import io.reactivex.Flowable;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.AppVersion;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.util.ApkInstaller;
import com.lorvatix.mobile.anxinsign.util.CryptorUtils;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.HexUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.download.ApkDownloader;
import com.lorvatix.mobile.anxinsign.util.download.DownloadCallback;
import com.lorvatix.mobile.anxinsign.util.download.FileInfo;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import dagger.android.AndroidInjection;

public class DownloadAppService extends Service {

    /**
     * Set through DownloadAppServiceInjector during AndroidInjection.inject in onCreate. These
     * three fields are null before that call.
     */
    ApkDownloader downloadManager;
    ServiceProvider schedulerProvider;
    FilePaths fileRepository;
    /**
     * Holds the hash-check subscriptions so onDestroy can dispose any that are still running.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private NotificationManager notificationManager;
    /**
     * Shared by every notification update. Each update mutates this builder and reposts it under
     * id 0, so text and progress carry over between calls unless they are reset.
     */
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate() {
        super.onCreate();

        // Starts as ongoing and alert-once, so repeated progress updates do not alert the user
        // again.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),
                getString(R.string.channel_id_default))
                .setSmallIcon(R.drawable.icon)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                .setContentTitle(getString(R.string.download_latest_app))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        // Injection runs at the end of onCreate, before any onStartCommand, so the injected fields
        // are ready when a check starts.
        injectMembers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops active downloads and disposes pending hash checks, so their results no longer
        // reach handleCheckResult.
        downloadManager.cancelAll();
        disposables.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    private void injectMembers() {
        AndroidInjection.inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reads the AppVersion stored under the "APP_UPDATE" key. Without it there is nothing to
        // verify, so the service stops at once.
        AppVersion appVersion = intent.getParcelableExtra("APP_UPDATE");
        if (appVersion == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The first check allows a retry, so a missing or mismatched APK leads to exactly one
        // download.
        startDownload(appVersion, true);

        // With START_NOT_STICKY, the system does not restart the service with a null intent if the
        // process is killed.
        return START_NOT_STICKY;
    }

    // Hashes the already stored APK and compares it with the expected checksum:
    // a match installs it, otherwise the APK is downloaded again if retrying is allowed.
    private void startDownload(final AppVersion appVersion, final boolean isRetryNeeded) {
        // Each map runs in sequence on one emission: appId to File, File to bytes, bytes to
        // digest, digest to hex string, and hex string to Boolean. An exception at any step, such
        // as an unreadable file, goes to handleCheckError instead.
        disposables.add(Flowable.just(appVersion.appId)
                .map(fileRepository::getApkFile)
                .map(FileUtils2::readBytes)
                .map(CryptorUtils::hash)
                .map(HexUtils::encodeHex)
                .map(candidate -> checksumMatches(appVersion, candidate))
                .compose(RxUtils.applySchedulers(schedulerProvider.getKeyService(),
                        schedulerProvider.getNetworkService()))
                .subscribe(b -> handleCheckResult(appVersion, isRetryNeeded, b),
                        e -> handleCheckError(isRetryNeeded, appVersion, e)));
    }

    /**
     * Compares ignoring case, so "AB12" matches "ab12". A null sha1 makes the result false.
     */
    private static Boolean checksumMatches(AppVersion appVersion, String candidate)
            throws Exception {
        return candidate.equalsIgnoreCase(appVersion.sha1);
    }

    private void handleCheckResult(final AppVersion appVersion,
                                   final boolean isRetryNeeded,
                                   Boolean b1)
            throws Exception {
        // Only an APK whose digest matched reaches installApp.
        if (b1) {
            installApp(appVersion);
            stopSelf();
        } else if (isRetryNeeded) {
            downloadApp(appVersion);
        } else {
            stopSelf();
        }
    }

    /**
     * Any failure of the check, including a missing file on the first pass, is handled like a
     * mismatch: download when retrying is allowed, otherwise stop.
     */
    private void handleCheckError(boolean isRetryNeeded, AppVersion appVersion, Throwable e)
            throws Exception {
        if (isRetryNeeded) {
            downloadApp(appVersion);
        } else {
            stopSelf();
        }
    }

    private void downloadApp(final AppVersion appVersion) {
        FileInfo task = buildTask(appVersion);
        downloadManager.download(task, new DownloadCallback() {
            @Override
            public void onStart(FileInfo task) {
                showStartNotification();
            }

            @Override
            public void onPause(FileInfo task) {
                // A pause is handled as a cancellation: the user sees the cancelled text and the
                // service stops.
                showCancelled();
                stopSelf();
            }

            @Override
            public void onSuccess(FileInfo task) {
                // Passing true makes showStatus post the success text and then cancel it at once.
                // The downloaded file is then verified again, with retrying turned off.
                showStatus(getString(R.string.download_success), true);
                startDownload(appVersion, false);
            }

            @Override
            public void onProgress(FileInfo task, float progress) {
                // Casting truncates the float, so 57.8 becomes 57.
                updateProgress((int) progress);
            }

            @Override
            public void onError(FileInfo task, Throwable e) {
                showStatus(getString(R.string.download_failure), false);
                stopSelf();
            }
        });
    }

    /**
     * Uses the same getApkFile path that startDownload hashes and installApp installs, with a
     * separate temp path for the same appId.
     */
    private FileInfo buildTask(AppVersion appVersion) {
        String appId = appVersion.appId;
        return new FileInfo(appId, appVersion.getSize(),
                fileRepository.getApkFile(appId),
                fileRepository.getApkTempFile(appId),
                true);
    }

    private void updateProgress(int progress) {
        notificationBuilder.setContentText(getString(R.string.download_progress, progress));
        // The bar is determinate with a maximum of 100, so the value is treated as a percentage.
        notificationBuilder.setProgress(100, progress, false);
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void showStartNotification() {
        notificationBuilder.setContentText(getString(R.string.download_start));
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void showCancelled() {
        showStatus(getString(R.string.download_cancelled), false);
    }

    /**
     * setProgress(0, 0, false) removes the progress bar. With isForeground true, the notification
     * is posted as ongoing and then cancelled straight away. With false, it stays visible and can
     * be dismissed.
     */
    private void showStatus(String text, boolean isForeground) {
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setOngoing(isForeground);
        notificationBuilder.setContentText(text);
        notificationManager.notify(0, notificationBuilder.build());
        if (isForeground) {
            notificationManager.cancel(0);
        }
    }

    private void installApp(AppVersion appVersion) {
        ApkInstaller.install(getApplicationContext(), fileRepository.getApkFile(appVersion.appId));
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removes the notification when the app's task is removed. The service is not stopped
        // here.
        notificationManager.cancel(0);
    }
}
