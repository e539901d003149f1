/*
 * Member-injection helpers for DownloadAppService. Each static method assigns one of the service's
 * package-private dependency fields. Nothing is checked, so passing null leaves that field null.
 */
package com.lorvatix.mobile.anxinsign.service;

import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.util.download.ApkDownloader;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

public final class DownloadAppServiceInjector {
    public static void injectDownloadManager(DownloadAppService instance, ApkDownloader downloadManager) {
        instance.downloadManager = downloadManager;
    }

    public static void injectSchedulerProvider(DownloadAppService instance, ServiceProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }

    public static void injectFileRepository(DownloadAppService instance, FilePaths fileRepository) {
        instance.fileRepository = fileRepository;
    }
}
