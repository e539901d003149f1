/*
 * Downloads application packages through a DownloadTask. Its request function asks the service for
 * the file's download URL with a Range header, so an interrupted download resumes.
 */
package com.lorvatix.mobile.anxinsign.util.download;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.util.html.ServerConfig;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

public class ApkDownloader {

    private final DownloadTask task;

    public ApkDownloader(AnxinSignService service, ServiceProvider config) {
        task = new DownloadTask(fi -> requestDownload(service, fi), config);
    }

    private static Flowable requestDownload(AnxinSignService service, FileInfo fileInfo) {
        // DownloadTask sets downloaded to the cached file length before calling this; with 1024
        // bytes cached the header is bytes=1024-.
        String rangeText = "bytes=" + fileInfo.downloaded + "-";
        String url = ServerConfig.getDownloadUrlFor(fileInfo.getName());
        Flowable observable = service.downloadApk(url, rangeText);
        return observable;
    }

    public void download(FileInfo fileInfo, DownloadCallback callback) {
        task.start(fileInfo, callback);
    }

    public void cancelAll() {
        task.cancelAll();
    }
}
