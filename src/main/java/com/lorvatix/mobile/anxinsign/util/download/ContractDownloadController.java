/*
 * Starts, cancels and queries contract downloads, each identified by its ContractInfo and reported
 * to a DownloadListener.
 */
package com.lorvatix.mobile.anxinsign.util.download;

import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;

public interface ContractDownloadController {

    void download(ContractInfo downloadInfo, DownloadListener listener);

    void cancel(ContractInfo downloadInfo);

    void cancelAll();

    boolean isDownloading(ContractInfo downloadInfo);
}
