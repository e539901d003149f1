/*
 * Receives the same download stages as DownloadCallback but keyed by ContractInfo, as
 * ContractDownloader forwards them.
 */
package com.lorvatix.mobile.anxinsign.util.download;

import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;

/**
 * 合同下载结果监听
 *
 */
public interface DownloadListener {

    void onStart(ContractInfo downloadInfo);

    void onProgress(ContractInfo downloadInfo, float progress);

    void onError(ContractInfo downloadInfo, Throwable ex);

    void onPause(ContractInfo downloadInfo);

    void onSuccess(ContractInfo downloadInfo);
}
