/*
 * Backs the contract list screen as a RecyclerView adapter over a ContractList: null entries
 * render as a loading row and every other entry as a contract row. A scroll listener added in the
 * constructor asks OnLoadMoreListener for more data near the end of the list. The loading and
 * loadMoreRequested flags gate that request, and the caller toggles them through setLoading,
 * startLoadMore and finishLoadMore. Data arrives through setContracts, which redraws everything,
 * or updateContracts, which merges and lets DiffUtil notify per row. Each contract row reads file
 * state through FilePaths and routes a tap to selection, download, upload or open, depending on
 * the contract's flags and download state.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.ui.view.ContractStateImageView;
import com.lorvatix.mobile.anxinsign.util.ContractList;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.DateUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 合同列表RecyclerView适配器
 */
public class ContractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView recyclerView;
    private final ContractOperationListener operationListener;
    private final ContractItemListener itemListener;
    private final FilePaths fileResolver;
    /**
     * Holds the adapter's data; it may contain null entries, which show as loading rows.
     */
    private ContractList contracts = new ContractList();
    /**
     * Set by the scroll listener to the layout manager's total item count.
     */
    private int lastVisiblePosition;
    /**
     * Set by the scroll listener to the index of the last visible item.
     */
    private int firstVisiblePosition;
    /**
     * While true, scrolling never triggers a load-more request; only setLoading changes it.
     */
    private boolean loading = false;
    /**
     * Latches after one request so further scrolling doesn't repeat it until finishLoadMore clears
     * it.
     */
    private boolean loadMoreRequested = false;
    /**
     * How close, in items, the last visible item may come to the end before more data is
     * requested.
     */
    private int loadMoreThreshold = 3;
    private OnLoadMoreListener loadMoreListener;

    /**
     * 构建实例
     *
     * @param recyclerView     给定的RecyclerView
     * @param operationListener 用户操作监听器
     * @param itemListener     项目监听器
     */
    public ContractAdapter(RecyclerView recyclerView,
                           ContractOperationListener operationListener,
                           ContractItemListener itemListener,
                           FilePaths fileResolver) {
        this.recyclerView = recyclerView;
        this.operationListener = operationListener;
        this.itemListener = itemListener;
        this.fileResolver = fileResolver;
        // The cast requires a LinearLayoutManager to be set before this adapter is built; any
        // other manager throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (loading) {
                    return;
                }

                lastVisiblePosition = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Example: with 20 items and item 17 the last visible, 20 <= 17 + 3 holds, so one
                // request fires; with item 16 last visible it does not.
                if (!loadMoreRequested
                        && lastVisiblePosition <= firstVisiblePosition + loadMoreThreshold) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so a listener added later gets no
                    // request until finishLoadMore runs.
                    loadMoreRequested = true;
                }
            }
        });
    }

    /**
     * Writes selectable into every contract's downloaded flag. bind uses that flag to show the
     * checkbox, and onContractClicked uses it to toggle selection instead of downloading. The
     * whole list is redrawn either way.
     */
    public void setSelectable(boolean selectable) {
        List<ContractInfo> list = contracts.getContracts();
        for (ContractInfo ci : list) {
            if (ci.downloaded == selectable) {
                continue;
            }
            ci.downloaded = selectable;
        }
        notifyDataSetChanged();
    }

    /**
     * Sets signed on every contract whose downloaded flag is set, that is every row currently
     * showing a checkbox. All other contracts are left unchanged, not cleared.
     */
    public void checkAll() {
        List<ContractInfo> list = contracts.getContracts();
        for (ContractInfo ci : list) {
            if (ci.downloaded) {
                ci.signed = true;
            } else {
                continue;
            }
        }
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void finishLoadMore() {
        this.loadMoreRequested = false;
    }

    public void startLoadMore() {
        this.loadMoreRequested = true;
    }

    /**
     * Appends a placeholder through ContractList and posts the insert notification to the
     * RecyclerView's queue. This keeps the notification out of any scroll or layout pass that is
     * running at that moment.
     */
    public void clearAndReload() {
        contracts.addPlaceholder();
        recyclerView.post(ContractAdapter.this::refreshLastItem);
    }

    /**
     * Reports the last index as inserted, so it relies on the placeholder having been appended at
     * the end.
     */
    private void refreshLastItem() {
        notifyItemInserted(contracts.size() - 1);
    }

    /**
     * Removes the final entry only when it is null, i.e. the loading row. notifyItemRemoved takes
     * the size after removal, which equals the removed index: 11 entries, index 10 removed, notify
     * 10.
     */
    public void removeLoadingItem() {
        if (contracts.size() > 0) {
            Object object = contracts.getContract(contracts.size() - 1);
            if (object == null) {
                contracts.removeLast();
                notifyItemRemoved(contracts.size());
            }
        }
    }

    public int findPosition(String contractNo) {
        return contracts.indexOfContractNo(contractNo);
    }

    /**
     * 获取所有合同
     *
     * @return 合同集合
     */
    public List<ContractInfo> getContracts() {
        return contracts.getContracts();
    }

    /**
     * 设置合同信息
     *
     * @param contracts 合同集合
     * @param refresh 是否刷新显示
     */
    public void setContracts(List<ContractInfo> contracts, boolean refresh) {
        // A null list is ignored, leaving the current contents and display untouched.
        if (contracts == null) {
            return;
        }

        this.contracts.setContracts(contracts);
        // Passing false lets the caller make further changes and notify once itself.
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * 设置合同信息
     *
     * @param contracts 合同集合
     */
    public void setContracts(List<ContractInfo> contracts) {
        setContracts(contracts, true);
    }

    /**
     * 更新合同信息
     *
     * @param newContracts 新的合同集合
     */
    public void updateContracts(List<ContractInfo> newContracts) {
        if (newContracts == null) {
            return;
        }

        // The snapshot is taken before merging because mergeContracts changes contracts in place.
        // Without the copy, DiffUtil would compare the merged list with itself and report nothing.
        final List<ContractInfo> old = new ArrayList<>(contracts.getContracts());

        // 引入合同集合的差异
        contracts.mergeContracts(newContracts);
        // The diff is computed synchronously on the calling thread. dispatchUpdatesTo then sends
        // per-row insert, remove, move and change notifications instead of a full redraw.
        DiffUtil.DiffResult diffResult = calculateDiff(contracts, old);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Old positions index the pre-merge snapshot; new positions index the merged ContractList.
     */
    private static DiffUtil.DiffResult calculateDiff(final ContractList newList, final List<ContractInfo> oldList) {
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {

            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                ContractInfo contract1 = oldList.get(oldPosition);
                ContractInfo contract2 = newList.getContract(newPosition);
                // Item identity is decided by StringUtils.isEqual on the two ContractInfo objects
                // themselves.
                return StringUtils.isEqual(contract1, contract2);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                ContractInfo contract1 = oldList.get(oldPosition);
                ContractInfo contract2 = newList.getContract(newPosition);
                // Two null entries (both loading rows) count as unchanged; a null paired with a
                // contract always counts as changed.
                if (contract1 == null && contract2 == null) {
                    return true;
                }
                if (contract1 == null || contract2 == null) {
                    return false;
                }
                // Covers the text and state fields shown in the row plus the downloaded and signed
                // flags, so entering selection mode or checking a row redraws it.
                return StringUtils.isEqual(contract1.contractName, contract2.contractName)
                        && StringUtils.isEqual(contract1.contractNo, contract2.contractNo)
                        && StringUtils.isEqual(contract1.createTime, contract2.createTime)
                        && StringUtils.isEqual(contract1.contractState, contract2.contractState)
                        && contract1.downloaded == contract2.downloaded
                        && contract1.signed == contract2.signed;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Matches getItemViewType: 0 is a contract row, 1 is the loading row, and any other type
        // yields null.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_contract, parent, false);
            viewHolder = new ContractViewHolder(itemView, operationListener, itemListener,
                    this.fileResolver);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false);
            viewHolder = new LoadingViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContractViewHolder) {
            // The position goes straight to ContractList, so this holder type and getItemViewType
            // must agree on which entries are null.
            ContractInfo contract = contracts.getContract(position);
            ((ContractViewHolder) holder).bind(contract);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBarLoading.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return contracts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the loading row (type 1); any other entry is a contract row (type
        // 0).
        return contracts.getContract(position) == null ? 1 : 0;
    }

    /**
     * Called at most once per load-more cycle; see loadMoreRequested.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * 合同项目的监听器
     */
    public interface ContractItemListener {
        // 请求下载合同
        void onDownloadRequested(ContractInfo contract);

        // 请求上传合同文件
        void onUploadRequested(ContractInfo contract);

        /**
         * When true, bind shows download state 2 whatever the local file says, which steers a tap
         * toward upload.
         */
        boolean isContractSaved(ContractInfo contract);
    }

    /**
     * 用户操作合同项目的监听器
     */
    public interface ContractOperationListener {

        // 合同被选中了
        void onContractSelected(ContractInfo contract);

        /**
         * Fired instead of onContractSelected when the contract being opened has fileId "-1".
         */
        void onEmptyContractClicked();

        /**
         * Fired on every long press of a contract row while an operation listener is set.
         */
        void onContractLongPressed();
    }

    /**
     * 合同视图绑定器
     */
    public static class ContractViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_contract)
        public ContractStateImageView imageContract;
        @BindView(R.id.text_contract_name)
        public TextView textContractName;
        @BindView(R.id.text_contract_id_no)
        public TextView textContractIdNo;
        @BindView(R.id.text_contract_date)
        public TextView textContractDate;
        @BindView(R.id.check_contract)
        public CheckBox checkContract;
        /**
         * The contract from the last bind; the click handlers act on it, so bind must run before
         * any tap.
         */
        ContractInfo contract;
        ContractOperationListener operationListener;
        ContractItemListener itemListener;
        FilePaths fileResolver;

        public ContractViewHolder(View itemView, ContractOperationListener operationListener,
                                  ContractItemListener itemListener, FilePaths fileResolver) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.operationListener = operationListener;
            this.itemListener = itemListener;
            this.fileResolver = fileResolver;
        }

        /**
         * Fills the row from the contract: name, number, and createTime re-parsed from
         * yyyyMMddHHmmss and shown as yyyy/MM/dd. The state icon, download state, expiry mark,
         * progress and checkbox are set from the contract and its files.
         */
        public void bind(ContractInfo contract) {
            this.contract = contract;
            File realFile = this.fileResolver.getContractFile(this.contract);
            textContractName.setText(contract.contractName);
            textContractIdNo.setText(contract.contractNo);
            String date = DateUtils.formatDate("yyyy/MM/dd",
                    DateUtils.parseDate("yyyyMMddHHmmss", contract.createTime));
            textContractDate.setText(date);
            imageContract.setState(contract.getContractStateCode());
            // A saved contract overrides the file-derived download state with 2.
            boolean isSave = this.itemListener.isContractSaved(this.contract);
            if (isSave) {
                imageContract.setDownloadState(2);
            } else {
                imageContract.setDownloadState(contract.getDownloadStatus(realFile));
            }
            imageContract.setWillExpire(contract.isWillingExpired());
            // State 4 pins the progress at 100; any other state shows how much of the temporary
            // download file exists.
            if( imageContract.getDownloadState() == 4){
                imageContract.setProress(100);
            }else{
                imageContract.setProress(calculateProgress(contract));
            }
            // The downloaded flag acts as selection mode: it shows the checkbox, and signed holds
            // whether this row is checked.
            checkContract.setVisibility(contract.downloaded ? View.VISIBLE : View.GONE);
            checkContract.setChecked(contract.signed);
        }

        /**
         * Compares the temp file's current length with the contract's expected size through
         * ContractUtils.percentOf. File.length gives 0 for a missing file, so with no partial
         * download this computes percentOf(0, size).
         */
        private float calculateProgress(ContractInfo contract) {
            File downloadingFile = this.fileResolver.getTempContractFile(contract);
            long fileSize = downloadingFile.length();
            return ContractUtils.percentOf(fileSize, contract.getFileSize());
        }

        @OnClick(R.id.layout_contract)
        public void onContractClicked() {
            // In selection mode a tap only toggles signed and the checkbox; no download, upload or
            // open happens.
            if (this.contract.downloaded) {
                this.contract.signed = !this.contract.signed;
                checkContract.setChecked(this.contract.signed);
            } else {
                File realFile = this.fileResolver.getContractFile(this.contract);
                // The status is recomputed from the file rather than read from the view, so a file
                // that finished since the last bind opens directly.
                if (this.contract.getDownloadStatus(realFile)
                        != 4) {
                    // Image states 1 and 3 both request a download and 2 requests an upload; any
                    // other state does nothing.
                    if (imageContract.getDownloadState() == 1) {
                        startDownload();
                    }else if (imageContract.getDownloadState() == 3){
                        startDownload();
                    } else if (imageContract.getDownloadState() == 2){
                        startUpload();
                    }
                } else {
                    openContract();
                }
            }
        }

        @OnLongClick(R.id.layout_contract)
        public boolean onContractLongClicked() {
            // Without a listener, false is returned and the long press stays unconsumed.
            if (operationListener != null) {
                operationListener.onContractLongPressed();
                return true;
            }
            return false;
        }

        private void openContract() {
            if (operationListener != null) {
                // A fileId of "-1" routes to onEmptyContractClicked instead of onContractSelected.
                if (StringUtils.isEqual(contract.fileId, "-1")) {
                    operationListener.onEmptyContractClicked();
                } else {
                    operationListener.onContractSelected(contract);
                }
            }
        }

        /**
         * Does nothing without an item listener; the same holds for startUpload.
         */
        private void startDownload() {
            if (itemListener != null) {
                itemListener.onDownloadRequested(contract);
            }
        }

        private void startUpload() {
            if (itemListener != null) {
                itemListener.onUploadRequested(contract);
            }
        }
    }

    /**
     * Holds the loading row; onBindViewHolder sets its progress bar to indeterminate on each bind.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar_loading)
        ProgressBar progressBarLoading;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
