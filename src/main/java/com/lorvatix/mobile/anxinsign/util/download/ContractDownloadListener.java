/*
 * Mirrors contract download events onto the matching row of a RecyclerView list, updating that
 * row's contract image state and progress, and reports errors through an activity. Each event
 * looks up the row afresh. Rows that are not currently bound to a view holder are left unchanged,
 * and a missing adapter, list or activity causes no failure.
 */
package com.lorvatix.mobile.anxinsign.util.download;

import android.support.v7.widget.RecyclerView;

import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.adapter.ContractAdapter;
import com.lorvatix.mobile.anxinsign.util.ValueSupplier;
import com.lorvatix.mobile.anxinsign.util.log.Logger;

/**
 * 在界面上显示下载状态
 *
 */
public class ContractDownloadListener implements DownloadListener {

    private static final Class<?> TAG = ContractDownloadListener.class;

    /**
     * Each supplier is read on every event and may return null; findHolder and onError treat null
     * as nothing to update.
     */
    private final ValueSupplier<ContractAdapter> adapterRef;
    private final ValueSupplier<RecyclerView> listViewRef;
    private final ValueSupplier<BaseActivity> presenterRef;

    public ContractDownloadListener(ValueSupplier<ContractAdapter> adapterRef,
            ValueSupplier<RecyclerView> listViewRef,
            ValueSupplier<BaseActivity> presenterRef) {
        this.adapterRef = adapterRef;
        this.listViewRef = listViewRef;
        this.presenterRef = presenterRef;
    }

    @Override
    public void onStart(ContractInfo downloadInfo) {
        ContractAdapter.ContractViewHolder holder = findHolder(downloadInfo);
        if (holder != null) {
            holder.imageContract.setDownloadState(2);
        }
    }

    @Override
    public void onPause(ContractInfo downloadInfo) {
        ContractAdapter.ContractViewHolder holder = findHolder(downloadInfo);
        if (holder != null) {
            holder.imageContract.setDownloadState(3);
        }
    }

    @Override
    public void onSuccess(ContractInfo downloadInfo) {
        ContractAdapter.ContractViewHolder holder = findHolder(downloadInfo);
        if (holder != null) {
            // Progress posts from DownloadTask are throttled and may stop short of the end, so a
            // finished row is set to the full value here before its state changes.
            final float maxProgress = 100;
            holder.imageContract.setProress(maxProgress);
            holder.imageContract.setDownloadState(4);
        }
    }

    @Override
    public void onProgress(ContractInfo downloadInfo, float progress) {
        ContractAdapter.ContractViewHolder holder = findHolder(downloadInfo);
        if (holder != null) {
            holder.imageContract.setProress(progress);
        }
    }

    @Override
    public void onError(ContractInfo downloadInfo, Throwable ex) {
        // The error is shown even when the row itself is not visible.
        BaseActivity presenter = presenterRef.get();
        if (presenter != null) {
            presenter.showError(ex);
        }

        ContractAdapter.ContractViewHolder holder = findHolder(downloadInfo);
        if (holder != null) {
            // An error leaves the row in the same state code as a pause.
            holder.imageContract.setDownloadState(3);
        }
    }

    private ContractAdapter.ContractViewHolder findHolder(ContractInfo downloadInfo) {
        if (null == adapterRef.get()) {
            Logger.error(TAG, "contractAdapter is null");
            return null;
        }

        if (null == listViewRef.get()) {
            Logger.error(TAG, "contractListView is null");
            return null;
        }


        // -1 means the adapter holds no contract with this number.
        int position = adapterRef.get().findPosition(downloadInfo.contractNo);
        if (position == -1) {
            return null;
        }

        try {
            // RecyclerView returns null for a position with no laid-out holder, such as an
            // off-screen row; a holder of another type is caught below and also yields null.
            return (ContractAdapter.ContractViewHolder) listViewRef.get().findViewHolderForAdapterPosition(position);
        } catch (ClassCastException e) {
            return null;
        }

    }
}
