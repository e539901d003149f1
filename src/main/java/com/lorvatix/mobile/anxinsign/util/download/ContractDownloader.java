/*
 * Adapts the generic DownloadTask to contracts. Each ContractInfo becomes a FileInfo keyed by its
 * contract number, with a final file and a temporary file from storage. The task's FileInfo
 * callbacks are forwarded to a DownloadListener as ContractInfo events. Requests are built per
 * attempt from the stored user name and token plus a Range header for resuming. When a download
 * starts, other saved files of the same contract with a different file id are deleted.
 */
package com.lorvatix.mobile.anxinsign.util.download;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import java.io.File;

public class ContractDownloader implements ContractDownloadController {

    private final DownloadTask task;
    private final FilePaths storage;

    public ContractDownloader(PreferenceStore config,
                              ServiceProvider network,
                              AnxinSignService service,
                              FilePaths storage) {
        this.storage = storage;
        // DownloadTask calls this lambda on every start, after it has set fi.downloaded from the
        // temporary file's length.
        task = new DownloadTask(fi -> requestContractDownload(service, config, fi), network);
    }

    private static Flowable requestContractDownload(AnxinSignService service,
                                                    PreferenceStore config,
                                                    FileInfo fileInfo) {
        // Credentials are read on every request, so a restarted download uses the session values
        // current at that time.
        String userAccount = config.getUserName();
        String accessToken = config.getToken();
        String rangeText = "bytes=" + fileInfo.downloaded + "-";

        Flowable observable = service.downloadContract(rangeText,
                RequestFactory.createContractDownloadRequest(accessToken, userAccount, fileInfo.getName()));

        return observable;
    }

    @Override
    public void download(ContractInfo downloadInfo, DownloadListener listener) {
        // The contract number is the key DownloadTask stores the subscription under, and cancel
        // and isDownloading look it up again.
        FileInfo fileInfo = new FileInfo(
                downloadInfo.contractNo,
                downloadInfo.getFileSize(),
                storage.getContractFile(downloadInfo),
                storage.getTempContractFile(downloadInfo),
                true);

        task.start(fileInfo, new DownloadCallback() {
            @Override
            public void onStart(FileInfo ignored) {
                listener.onStart(downloadInfo);
                // Runs on the main looper, after the listener is told, because DownloadTask posts
                // START through its handler.
                removeOldFiles(downloadInfo);
            }

            @Override
            public void onPause(FileInfo ignored) {
                listener.onPause(downloadInfo);
            }

            @Override
            public void onSuccess(FileInfo ignored) {
                listener.onSuccess(downloadInfo);
            }

            @Override
            public void onProgress(FileInfo ignored, float progress) {
                listener.onProgress(downloadInfo, progress);
            }

            @Override
            public void onError(FileInfo ignored, Throwable ex) {
                listener.onError(downloadInfo, ex);
            }
        });
    }

    @Override
    public void cancel(ContractInfo downloadInfo) {
        task.cancel(downloadInfo.contractNo);
    }

    @Override
    public void cancelAll() {
        task.cancelAll();
    }

    @Override
    public boolean isDownloading(ContractInfo downloadInfo) {
        return task.isDownloading(downloadInfo.contractNo);
    }

    private void removeOldFiles(ContractInfo downloadInfo) {
        File contractDir = storage.getContractsDir();

        File[] files = contractDir.listFiles();
        // listFiles gives null when the directory is missing or cannot be read; nothing is removed
        // then.
        if (files == null) {
            return;
        }

        for (File file : files) {
            String juanhao = FileUtils2.getFileNameWithoutExtension(file);
            String[] contractNoAndFileId = juanhao.split("_");
            // Names that do not split into exactly one contract number and one file id are
            // skipped.
            if (contractNoAndFileId.length != 2) {
                continue;
            }

            String downloadedContractNo = contractNoAndFileId[0];
            String downloadedFileId = contractNoAndFileId[1];

            String contractNo = downloadInfo.contractNo;
            String fileId = downloadInfo.fileId;

            // For contract C1 with file id F2, a base name C1_F1 is deleted, while C1_F2, C2_F1
            // and C1 are kept.
            if (StringUtils.isEqual(contractNo, downloadedContractNo)
                    && !StringUtils.isEqual(fileId, downloadedFileId)) {
                file.delete();
            }
        }
    }
}
