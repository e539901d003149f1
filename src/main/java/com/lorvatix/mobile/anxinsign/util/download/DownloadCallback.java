/*
 * Receives the stages of one FileInfo download, including progress as a float and any failure.
 */
package com.lorvatix.mobile.anxinsign.util.download;

public interface DownloadCallback {

    void onStart(FileInfo fileInfo);

    void onProgress(FileInfo fileInfo, float progress);

    void onError(FileInfo fileInfo, Throwable ex);

    void onPause(FileInfo fileInfo);

    void onSuccess(FileInfo fileInfo);
}
