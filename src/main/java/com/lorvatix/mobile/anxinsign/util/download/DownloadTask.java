/*
 * Runs resumable file downloads, at most one per name, from responses supplied by a Downloader.
 * Each start records the cache file's current length and requests the rest. It then checks the
 * response, streams the body into the cache file (appending when resuming) and renames the file to
 * its final name on completion. DownloadCallback methods are called only from a Handler on the
 * main looper, reached through posted messages. Subscriptions live in a map keyed by file name,
 * which start, cancel, cancelAll and isDownloading share.
 */
package com.lorvatix.mobile.anxinsign.util.download;

import io.reactivex.disposables.Disposable;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.ElapsedTimer;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.Preconditions;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.anxinsign.util.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscription;

import retrofit2.HttpException;
import retrofit2.Response;

public class DownloadTask {

    private static final Class<?> TAG = DownloadTask.class;

    /**
     * One timer serves all downloads of this task, so the 200 ms gap between progress posts counts
     * across them rather than per file.
     */
    private final ElapsedTimer throttle = new ElapsedTimer();
    private final Handler handler;

    private final Downloader source;
    private final ServiceProvider config;
    /**
     * A LinkedHashMap, so cancelAll disposes in start order. Entries stay after a download ends
     * and are dropped only by cancelAll or replaced by a new start with the same name.
     */
    private HashMap<String, Disposable> disposables = new LinkedHashMap<>();

    public DownloadTask(Downloader source, ServiceProvider config) {
        this.source = source;
        this.config = config;
        this.handler = new DownloadHandler(Looper.getMainLooper());
    }

    public void start(FileInfo fileInfo, DownloadCallback callback) {
        Disposable disposable = disposables.get(fileInfo.getName());
        if (disposable != null && !disposable.isDisposed()) {
            // Starting a name that is still running disposes the old subscription first, which
            // also posts a PAUSE for it through doOnCancel.
            disposable.dispose();
        }

        // The download resumes from whatever the cache file already holds; with 5000 bytes cached,
        // the request functions in this package ask for bytes=5000-.
        fileInfo.downloaded = fileInfo.getCacheFile().length();
        final DownloadTask that = this;

        // Checks run in order before any write: a failed status stops the stream, the headers set
        // the resume point and total, then the body is written. Disposing fires doOnCancel, so
        // cancel, cancelAll and a restart all surface as onPause. onNext carries only the byte
        // count; completion is what signals success.
        disposable = source
                .download(fileInfo)
                .map(wrapper -> checkSuccess(wrapper))
                .map(wrapper -> checkContentLength(fileInfo, wrapper))
                .map(wrapper -> (ResponseBody) wrapper.body())
                .map(body -> that.writeBody(fileInfo, callback, body))
                .compose(RxUtils.applySchedulers(config.getKeyService(), config.getNetworkService()))
                .doOnSubscribe(sub -> that.onSubscribed(fileInfo, callback, sub))
                .doOnCancel(() -> that.onComplete(fileInfo, callback))
                .subscribe(
                        elapsed -> ignore(elapsed),
                        throwable -> that.onError(fileInfo, callback, throwable),
                        () -> that.onDownloadSuccess(fileInfo, callback));

        disposables.put(fileInfo.getName(), disposable);
    }

    private static Response checkSuccess(Response wrapper) throws Exception {
        if (!wrapper.isSuccessful()) {
            // A non-2xx response becomes an HttpException carrying the response, which ends the
            // stream in onError.
            throw new HttpException(wrapper);
        }
        return wrapper;
    }

    private static Response checkContentLength(FileInfo fileInfo, Response wrapper) throws Exception {
        // Without 206 the body is the whole file, so writing starts again from the beginning.
        if (wrapper.code() != 206) {
            fileInfo.downloaded = 0;
        }
        String spec1 = wrapper.headers().get("Content-Range");
        // The total is taken first from Content-Range; if that gives zero or less, Content-Length
        // is used instead, falling back to -1.
        long contentFraction = ContractUtils.parseCountFromFraction(spec1);
        fileInfo.total = contentFraction;

        if (fileInfo.total <= 0) {
            String spec2 = wrapper.headers().get("Content-Length");
            long contentLength = ContractUtils.parseLongOrDefault(spec2, -1);
            fileInfo.total = contentLength;
        }

        if (fileInfo.isComplete()) {
            // The comparison uses the Content-Range count even when total came from
            // Content-Length; checkArgument rejects a mismatch.
            Preconditions.checkArgument(
                    contentFraction == fileInfo.getSize(),
                    "文件大小异常，服务器文件长度:" + contentFraction + "实际下载长度:" + fileInfo.getSize());
        }

        return wrapper;
    }

    private Long writeBody(FileInfo fileInfo, DownloadCallback callback, ResponseBody body) throws Exception {
        return writeFile(fileInfo, callback, body);
    }

    private void onSubscribed(FileInfo fileInfo, DownloadCallback callback, Subscription s) throws Exception {
        DownloadMessage value = new DownloadMessage(fileInfo, callback);
        // Posted at subscription time, so onStart runs on the main thread before any progress
        // message.
        Message.obtain(handler, DownloadMessage.START, value).sendToTarget();
    }

    private void onComplete(FileInfo fileInfo, DownloadCallback callback) throws Exception {
        DownloadMessage value = new DownloadMessage(fileInfo, callback);
        Message.obtain(handler, DownloadMessage.PAUSE, value).sendToTarget();
    }

    private void onError(FileInfo fileInfo, DownloadCallback callback, Throwable throwable) throws Exception {
        Logger.error(TAG, throwable.getLocalizedMessage());
        DownloadMessage value = new DownloadMessage(fileInfo, callback, throwable);
        Message.obtain(handler, DownloadMessage.ERROR, value).sendToTarget();
    }

    private void onDownloadSuccess(FileInfo fileInfo, DownloadCallback callback) throws Exception {
        Logger.debug(TAG, "Download success");
        File des = fileInfo.getFile();
        File src = fileInfo.getCacheFile();
        // SUCCESS is posted whether or not the rename worked; only the debug log differs.
        if (src.renameTo(des)) {
            Logger.debug(TAG, "Rename success");
        }
        DownloadMessage value = new DownloadMessage(fileInfo, callback);
        Message.obtain(handler, DownloadMessage.SUCCESS, value).sendToTarget();
    }

    public void cancel(String fileName) {
        Disposable disposable = disposables.get(fileName);
        if (disposable != null && !disposable.isDisposed()) {
            // The entry stays in the map, and disposing posts PAUSE through doOnCancel.
            disposable.dispose();
        }
    }

    public void cancelAll() {
        for (Disposable disposable : disposables.values()) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    public boolean isDownloading(String fileName) {
        Disposable disposable = disposables.get(fileName);
        // A finished or failed subscription reports itself disposed, so this turns false once the
        // download ends even though the entry remains.
        return disposable != null && !disposable.isDisposed();
    }


    /**
     * @param body The full HTTP response body.
     */
    private Long writeFile(FileInfo fileInfo, DownloadCallback callback, ResponseBody body) throws IOException {
        // A positive downloaded count means the server is resuming, so bytes are appended;
        // otherwise the cache file is truncated and rewritten.
        BufferedSink sink = Okio.buffer(fileInfo.downloaded > 0
                ? Okio.appendingSink(fileInfo.getCacheFile())
                : Okio.sink(fileInfo.getCacheFile()));
        BufferedSource source = body.source();

        try {
            while (!source.exhausted()) {
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                long bytesRead = source.read(sink.buffer(), 4096);
                // Flushing each chunk keeps the cache file's length in step with downloaded, which
                // the next start uses as its resume point if this one is cancelled.
                sink.flush();
                fileInfo.downloaded += bytesRead > 0 ? bytesRead : 0;

                if (bytesRead == -1) {
                    fileInfo.speed = (float) 100;
                } else {
                    // speed is filled from ContractUtils.percentOf(downloaded, total), or 100 when
                    // read reports -1; this is the value later passed to onProgress.
                    fileInfo.speed = ContractUtils.percentOf(fileInfo.downloaded, fileInfo.total);
                }

                long elapsed = throttle.elapsedMillis();
                // Progress is posted at most once per 200 ms. Chunks arriving every 50 ms yield
                // roughly one post per four chunks, and the last chunk may go unreported.
                if (elapsed >= 200) {
                    throttle.reset();
                    DownloadMessage value = new DownloadMessage(fileInfo, callback);
                    Message.obtain(handler, DownloadMessage.PROGRESS, value).sendToTarget();
                }
            }

            return fileInfo.downloaded;
        } finally {
            // Both streams are closed on success, failure and cancellation alike, so the file
            // handle and the response body are released.
            FileUtils2.closeQuietly(sink);
            FileUtils2.closeQuietly(source);
        }
    }

    private void dispatchStart(FileInfo fileInfo, DownloadCallback callback) {
        if (callback != null) {
            callback.onStart(fileInfo);
        }
    }

    private void dispatchPause(FileInfo fileInfo, DownloadCallback callback) {
        if (callback != null) {
            callback.onPause(fileInfo);
        }
    }

    private void dispatchSuccess(FileInfo fileInfo, DownloadCallback callback) {
        if (callback != null) {
            callback.onSuccess(fileInfo);
        }
    }

    private void dispatchError(FileInfo fileInfo, Throwable throwable, DownloadCallback callback) {
        if (callback != null) {
            callback.onError(fileInfo, throwable);
        }
    }

    private void dispatchProgress(FileInfo fileInfo, DownloadCallback callback) {
        // fileInfo.speed is read when the message is handled, so it may be newer than when the
        // progress was posted.
        Logger.debug(TAG, "notifyDownloadProgress progress: " + fileInfo.speed);
        if (callback != null) {
            callback.onProgress(fileInfo, fileInfo.speed);
        }
    }

    private static void ignore(Long elapsed) throws Exception {

    }

    /**
     * Bundles what a worker thread hands to the main thread. error is set only for ERROR, and the
     * code chooses which dispatch method runs.
     */
    private static class DownloadMessage {
        private final FileInfo info;
        private final DownloadCallback callback;
        private final Throwable error;

        private static final int START = 1;
        private static final int PAUSE = 2;
        private static final int PROGRESS = 3;
        private static final int SUCCESS = 4;
        private static final int ERROR = 5;

        private DownloadMessage(FileInfo info, DownloadCallback callback) {
            this(info, callback, null);
        }

        private DownloadMessage(FileInfo info, DownloadCallback callback, Throwable error) {
            this.info = info;
            this.callback = callback;
            this.error = error;
        }
    }

    private class DownloadHandler extends Handler {

        private DownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadMessage value = (DownloadMessage) msg.obj;

            // Unknown codes fall through and are ignored.
            switch (msg.what) {
                case DownloadMessage.START:
                    dispatchStart(value.info, value.callback);
                    break;

                case DownloadMessage.PAUSE:
                    dispatchPause(value.info, value.callback);
                    break;

                case DownloadMessage.PROGRESS:
                    dispatchProgress(value.info, value.callback);
                    break;

                case DownloadMessage.SUCCESS:
                    dispatchSuccess(value.info, value.callback);
                    break;

                case DownloadMessage.ERROR:
                    dispatchError(value.info, value.error, value.callback);
                    break;
            }
        }
    }
}
