/*
 * Shows the search filter bar and a paged list of contracts, and forwards user actions to the host
 * activity through the Listener interface, which onAttach requires the context to implement. The
 * four filter choices are kept as indices into ContractConstants label arrays. The show methods
 * clamp these indices and update the labels, onSaveInstanceState saves them, and onActivityCreated
 * reads them back. Callers of showContracts, appendContracts and the loading methods drive paging
 * and the empty view, and ContractAdapter holds the list itself. Download callbacks go through one
 * ContractDownloadListener that looks up the adapter, list and activity through lambdas.
 */
package com.lorvatix.mobile.anxinsign.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.adapter.ContractAdapter;
import com.lorvatix.mobile.anxinsign.ui.view.ExpandableLayout;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.DateUtils;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.HorizontalDivider;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadController;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadListener;
import com.lorvatix.mobile.anxinsign.util.download.DownloadListener;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as both item and operation listener for its ContractAdapter.
 */
public class SearchFragment extends AppFragment implements ContractAdapter.ContractItemListener,
        ContractAdapter.ContractOperationListener {
    @BindView(R.id.search_expandableLayout)
    ExpandableLayout searchExpandableLayout;

    @BindView(R.id.contracts_recycler_view)
    RecyclerView contractsListView;

    @BindView(R.id.empty_stub)
    ViewStub emptyStub;

    @BindView(R.id.progress_bar_loading)
    View progressBarLoading;

    @BindView(R.id.arrow)
    ImageView imageArrow;

    @BindView(R.id.text_search_content)
    TextView textSearchContent;

    @BindView(R.id.text_contract_type)
    TextView textContractType;

    @BindView(R.id.text_contract_state)
    TextView textContractState;

    @BindView(R.id.text_contract_create_time)
    TextView textContractCreateTime;

    /**
     * Index into CONTRACT_INFO_LABELS. showSearchContent clamps it into range.
     */
    private int searchContentIndex;
    private int contractTypeIndex;
    private int contractStateIndex;
    /**
     * Restored in onActivityCreated but not redisplayed there, because showCreateTime needs start
     * and end times that this fragment does not save.
     */
    private int createTimeIndex;

    private Unbinder unbinder;

    /**
     * Set in onAttach and cleared in onDetach. Every forwarding method checks it for null, and
     * checks isAdded(), before calling it.
     */
    private SearchFragment.Listener listener;

    /**
     * Created anew in setupRecyclerView during each onCreateView. It is null until the first view
     * is created.
     */
    ContractAdapter adapter;

    /**
     * Injected in onCreate or set through FragmentPresenterInjector. Used only to answer
     * isContractSaved.
     */
    @Inject
    ContractDownloadController presenter3;

    /**
     * The host activity implements this. Each dialog method receives the current index so the
     * dialog can preselect it.
     */
    public interface Listener {
        void showSearchContentDialog(int i);

        void showChoiceContractType(int i);

        void showContractStatusDialog(int i);

        void showCreateTimeDialog(int i);

        void onClearFilters();

        void submitQuery();

        void onContractSelected(ContractInfo contractInfo);

        void onDownloadContract(ContractInfo contractInfo, DownloadListener downloadListener);

        void openContract(ContractInfo contractInfo);
    }

    /**
     * The adapter, list and activity are passed as lambdas rather than values. At field
     * initialisation the adapter is still null, so they must be looked up when the listener calls
     * them.
     */
    private final DownloadListener callbacks = new ContractDownloadListener(
            () -> getContractAdapter(),
            () -> getRecyclerView(),
            () -> getBaseActivity()
    );

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rethrows with the context's description so the failure names the host that lacks
        // Listener.
        try {
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as dagger-android expects, so presenter3 is set
        // early in the lifecycle.
        dagger.android.support.AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding must come before setupRecyclerView, which uses contractsListView. unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        // Switches the arrow icon to match whether the filter panel is expanded or collapsed.
        searchExpandableLayout.setListener(new ExpandableLayout.StateListener() {
            @Override
            public void onExpanded() {
                imageArrow.setImageResource(R.drawable.list_icon_up);
            }

            @Override
            public void onCollapsed() {
                imageArrow.setImageResource(R.drawable.lisit_iocn_choose);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle args) {
        super.onActivityCreated(args);
        // args is the saved state and is null on first creation. In that case the indices stay 0
        // and the labels are not set here.
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, so a partial bundle falls back to the
            // first option.
            searchContentIndex = args.getInt("KEY_SEARCH_CONTENT_INDEX");
            contractTypeIndex = args.getInt("KEY_CONTRACT_TYPE_INDEX");
            contractStateIndex = args.getInt("KEY_CONTRACT_STATE_INDEX");
            createTimeIndex = args.getInt("KEY_CREATE_TIME_INDEX");
            showSearchContent(searchContentIndex);
            showContractType(contractTypeIndex);
            showContractState(contractStateIndex);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Casts to SearchActivity and uses its searchView and toolbarTitle fields, so this
        // fragment only works inside that activity.
        final SearchActivity activity = (SearchActivity) getActivity();
        // Showing the fragment shows the search view and hides the title. Hiding the fragment
        // hides the search view but leaves the title as it was.
        if (!hidden) {
            activity.searchView.setVisibility(View.VISIBLE);
            activity.toolbarTitle.setVisibility(View.GONE);
        } else {
            activity.searchView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read back in onActivityCreated.
        outState.putInt("KEY_SEARCH_CONTENT_INDEX", searchContentIndex);
        outState.putInt("KEY_CONTRACT_TYPE_INDEX", contractTypeIndex);
        outState.putInt("KEY_CONTRACT_STATE_INDEX", contractStateIndex);
        outState.putInt("KEY_CREATE_TIME_INDEX", createTimeIndex);
    }

    /**
     * The adapter gets this fragment as both item listener and operation listener.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        contractsListView.setLayoutManager(layoutManager);
        adapter = new ContractAdapter(contractsListView, this, this, dataStore);
        // The adapter's load-more trigger is routed through notifyLoadMore.
        adapter.setLoadMoreListener(this::notifyLoadMore);
        contractsListView.setAdapter(adapter);
        HorizontalDivider divider = new HorizontalDivider(getContext());
        contractsListView.addItemDecoration(divider);
    }

    /**
     * Forwards the adapter's load-more trigger to the host's onClearFilters.
     */
    private void notifyLoadMore() {
        // Skips when listener is null or isAdded() is false, like the other callbacks.
        if (listener == null
                || !isAdded()) {
            return;
        }
        listener.onClearFilters();
    }

    @OnClick(R.id.layout_search_content)
    public void onSearchContentClicked() {
        // The keyboard is hidden before the null check, so it closes even when the click is then
        // ignored.
        DeviceUtils.hideKeyboard(getActivity());
        if (listener == null || !isAdded()) {
            return;
        }
        listener.showSearchContentDialog(searchContentIndex);
    }

    @OnClick(R.id.layout_contract_type)
    public void onContractTypeClicked() {
        DeviceUtils.hideKeyboard(getActivity());
        if (listener == null || !isAdded()) {
            return;
        }
        listener.showChoiceContractType(contractTypeIndex);
    }

    @OnClick(R.id.layout_contract_state)
    public void onContractStateClicked() {
        DeviceUtils.hideKeyboard(getActivity());
        if (listener == null || !isAdded()) {
            return;
        }
        listener.showContractStatusDialog(contractStateIndex);
    }

    @OnClick(R.id.layout_create_time)
    public void onContractCreateTimeClicked() {
        DeviceUtils.hideKeyboard(getActivity());
        if (listener == null || !isAdded()) {
            return;
        }
        listener.showCreateTimeDialog(createTimeIndex);
    }

    /**
     * Unlike the four filter clicks, this one does not hide the keyboard before submitting.
     */
    @OnClick(R.id.layout_filter)
    public void onFilterClicked() {
        if (listener == null || !isAdded()) {
            return;
        }
        listener.submitQuery();
    }

    /**
     * Shows the list and empties it. resetPaging passes setLoading the same value that
     * updatePagingState uses for a last page.
     */
    public void resetContracts() {
        contractsListView.setVisibility(View.VISIBLE);
        resetPaging();
        adapter.setContracts(Collections.emptyList(), true);
    }

    /**
     * An out-of-range index, for example -1 or a stale saved value, becomes 0, so the array read
     * stays in bounds.
     */
    public void showSearchContent(int index) {
        if (index < 0 || index >= ContractConstants.CONTRACT_INFO_LABELS.length) {
            index = 0;
        }
        searchContentIndex = index;
        textSearchContent.setText(ContractConstants.CONTRACT_INFO_LABELS[index]);
    }

    public void showContractType(int index) {
        if (index < 0 || index >= ContractConstants.CONTRACT_TYPES_WITH_ANY.length) {
            index = 0;
        }
        contractTypeIndex = index;
        textContractType.setText(ContractConstants.CONTRACT_TYPES_WITH_ANY[index]);
    }

    public void showContractState(int index) {
        if (index < 0 || index >= ContractConstants.CONTRACT_STATUS_OPTIONS.length) {
            index = 0;
        }
        contractStateIndex = index;
        textContractState.setText(ContractConstants.CONTRACT_STATUS_OPTIONS[index]);
    }

    /**
     * start and end are epoch milliseconds and are read only for the custom range index. Every
     * other index shows its fixed label.
     */
    public void showCreateTime(int index, long start, long end) {
        if (index < 0 || index >= ContractConstants.TIME_RANGE_OPTIONS.length) {
            index = 0;
        }
        createTimeIndex = index;
        // Index 3 is the custom range, shown as its start and end dates
        if (index == 3) {
            textContractCreateTime.setText(getString(
                    R.string.time_span,
                    new Object[]{
                            DateUtils.formatDate("yyyy/MM/dd", new Date(start)),
                            DateUtils.formatDate("yyyy/MM/dd", new Date(end))
                    }
            ));
        } else {
            textContractCreateTime.setText(ContractConstants.TIME_RANGE_OPTIONS[index]);
        }
    }

    /**
     * Replaces the list with a first page, updates paging from its size, then shows the empty stub
     * when the adapter holds no items.
     */
    public void showContracts(List<ContractInfo> contracts,
                              boolean isLastPage) {
        updatePagingState(contracts);
        adapter.setContracts(contracts);
        updateEmptyState(isLastPage);
    }

    /**
     * Adds a later page without touching the empty stub or the list's visibility.
     */
    public void appendContracts(List<ContractInfo> contracts) {
        updatePagingState(contracts);
        adapter.updateContracts(contracts);
    }

    /**
     * Only resets the paging flags and leaves the list contents in place. reloadContracts does the
     * same.
     */
    public void refreshContracts() {
        resetPaging();
    }

    public void reloadContracts() {
        resetPaging();
    }

    /**
     * Puts the adapter into its load-more state and shows the progress bar. hideLoading hides only
     * the bar.
     */
    public void showLoading() {
        adapter.startLoadMore();
        progressBarLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBarLoading.setVisibility(View.GONE);
    }

    /**
     * Delegates to the adapter's clearAndReload. hideLoadMore removes the adapter's loading item.
     */
    public void showLoadMore() {
        adapter.clearAndReload();
    }

    public void hideLoadMore() {
        adapter.removeLoadingItem();
    }

    /**
     * finishLoadMore always runs first, ending any load-more in progress. For example, a page of
     * 20 leaves paging open, while a page of 7 or an empty page marks the end.
     */
    private void updatePagingState(final List<ContractInfo> contracts) {
        // A page with fewer than 20 items is the last one
        boolean isLastPage = contracts.size() < 20;
        adapter.finishLoadMore();
        adapter.setLoading(isLastPage);
    }

    private void resetPaging() {
        adapter.finishLoadMore();
        adapter.setLoading(true);
    }

    /**
     * Decides from what the adapter now holds, so an empty first page hides the list and shows the
     * stub.
     */
    private void updateEmptyState(boolean isLastPage) {
        if (!adapter.getContracts().isEmpty()) {
            contractsListView.setVisibility(View.VISIBLE);
            hideEmptyStub();
        } else {
            contractsListView.setVisibility(View.GONE);
            showEmptyStub();
        }
    }

    /**
     * A ViewStub has a parent only until it is inflated, when it replaces itself with its layout.
     * The first call inflates, and later calls set visibility, which ViewStub passes on to the
     * inflated layout.
     */
    private void showEmptyStub() {
        if (emptyStub.getParent() != null) {
            emptyStub.inflate();
        } else {
            emptyStub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only after the stub has been inflated. Before that there is nothing on screen to hide.
     */
    private void hideEmptyStub() {
        if (emptyStub.getParent() == null) {
            emptyStub.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing, so taps on the empty item are ignored.
     */
    @Override
    public void onEmptyContractClicked() {

    }

    @Override
    public void onContractLongPressed() {

    }

    /**
     * Passes the shared callbacks so download progress is reported to this fragment's adapter and
     * list.
     */
    @Override
    public void onDownloadRequested(ContractInfo contract) {
        if (listener == null || !isAdded()) {
            return;
        }
        listener.onDownloadContract(contract, callbacks);
    }

    /**
     * Despite the name, this forwards to the host's onContractSelected.
     */
    @Override
    public void onUploadRequested(ContractInfo contract) {
        if (listener == null || !isAdded()) {
            return;
        }
        listener.onContractSelected(contract);
    }

    /**
     * Answers with whether the download controller reports this contract as downloading.
     */
    @Override
    public boolean isContractSaved(ContractInfo contract) {
        return presenter3.isDownloading(contract);
    }

    /**
     * Asks the host to open the contract.
     */
    @Override
    public void onContractSelected(ContractInfo contract) {
        if (listener == null || !isAdded()) {
            return;
        }
        listener.openContract(contract);
    }

    private RecyclerView getRecyclerView() {
        return contractsListView;
    }

    private ContractAdapter getContractAdapter() {
        return adapter;
    }

    /**
     * Returns null while the fragment is detached, because getActivity() is null then.
     */
    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
