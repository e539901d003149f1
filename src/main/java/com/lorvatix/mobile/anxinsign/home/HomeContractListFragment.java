/*
 * Shows one paged list of contracts, filtered by the state string given to newInstance, with
 * pull-to-refresh, paging and a multi-select mode. requestRefresh fetches page 1 and replaces the
 * adapter's data, and loadNextPage fetches page pageNo and appends it. Both share pageNo, so
 * paging continues from wherever the last refresh or page left off. Every request is kept in
 * disposables, which onPause clears, cancelling it. Taps, long presses and download or delete
 * actions come in from ContractAdapter and go out to the host through OnContractListener, while
 * HomeFragment drives selection through exitSelectionMode, clearSelection and
 * getSelectedContracts.
 */
package com.lorvatix.mobile.anxinsign.home;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.ContractQuery;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.request.QueryContractsTask;
import com.lorvatix.mobile.anxinsign.ui.adapter.ContractAdapter;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.ElapsedTimer;
import com.lorvatix.mobile.anxinsign.util.HorizontalDivider;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadController;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadListener;
import com.lorvatix.mobile.anxinsign.util.download.DownloadListener;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class HomeContractListFragment extends AppFragment
    implements ContractAdapter.ContractItemListener, ContractAdapter.ContractOperationListener {

  /**
   * Callbacks the host activity must implement; onAttach enforces this by casting the context.
   */
  public static interface OnContractListener {
    void openContract(ContractInfo contractInfo);

    void deleteContract(ContractInfo contractInfo);

    void downloadContract(ContractInfo contractInfo, DownloadListener handler);

    void onSelectionDone();
  }

  @BindView(R.id.contracts_recycler_view) RecyclerView contractsListView;

  @BindView(R.id.layout_swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.empty_stub) ViewStub emptyStub;

  private Unbinder unbinder;

  /**
   * Set in onAttach and cleared in onDetach, so each forwarding method checks it for null and
   * checks isAdded() before calling it.
   */
  private OnContractListener listener;

  /**
   * Holds the in-flight list requests; clearing it in onPause cancels them, which runs their
   * doOnCancel handlers.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  ContractAdapter adapter;
  /**
   * Nothing in this class assigns contractListApi or selectionState; contractListApi is read by
   * every refresh, starting with the one in onResume, so it must be set before then.
   */
  public QueryContractsTask contractListApi;

  public ContractDownloadController selectionState;

  /**
   * Takes suppliers rather than values, so each use sees the adapter, RecyclerView and activity
   * the fragment holds at that moment, including ones recreated with a new view.
   */
  private final DownloadListener selectionHandler = new ContractDownloadListener(
      this::getAdapter,
      this::getRecyclerView,
      this::getBaseActivity);

  /**
   * Next page number to request: 1 after onCreateView, 2 after a successful refresh, plus one for
   * each appended page, and saved and restored with instance state.
   */
  int pageNo;
  /**
   * Null or empty means no state filter; only then is the sample contract prepended and the
   * query's contractState left unset.
   */
  String contractState;
  View emptyView;

  /**
   * requestRefresh drops calls that arrive less than 100 ms after the last accepted one.
   */
  private final ElapsedTimer refreshThrottle = new ElapsedTimer(0L);

  /**
   * The state string travels in the arguments bundle so it survives fragment recreation; onCreate
   * reads it back.
   */
  public static HomeContractListFragment newInstance(String contractState) {
    HomeContractListFragment fragment = new HomeContractListFragment();

    Bundle arguments = new Bundle();
    arguments.putString("contractState", contractState);
    fragment.setArguments(arguments);

    return fragment;
  }

  public HomeContractListFragment() {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // A host that does not implement OnContractListener fails here, at attach time, rather than at
    // its first callback.
    try {
      listener = (OnContractListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement Listener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    dagger.android.support.AndroidSupportInjection.inject(this);
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    if (arguments != null) {
      contractState = arguments.getString("contractState");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_home_contract_list, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    contractsListView.setLayoutManager(layoutManager);

    // A new adapter is built for each view, so list data does not outlive a destroyed view; the
    // next refresh fills it again.
    adapter = new ContractAdapter(contractsListView, this, this, dataStore);
    adapter.setLoadMoreListener(this::loadNextPage);
    contractsListView.setAdapter(adapter);

    HorizontalDivider itemDecoration = new HorizontalDivider(getContext());
    contractsListView.addItemDecoration(itemDecoration);

    swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
    // A pull gesture goes through refreshContracts with userInteractive true, so it is not dropped
    // for the spinner the gesture itself has already started.
    swipeRefreshLayout.setOnRefreshListener(this::refreshContracts);

    // A new view starts paging from 1; onViewStateRestored runs after this and can replace it with
    // the saved value.
    pageNo = 1;

    return rootView;
  }

  private void refreshContracts() {
    requestRefresh(true);
  }

  @Override public void onResume() {
    super.onResume();

    // Reloads page 1 each time the fragment resumes, subject to the guards in requestRefresh.
    refresh();
  }

  @Override public void onPause() {
    super.onPause();

    // clear() rather than dispose() cancels the current requests but keeps the container usable
    // for those added after the next onResume.
    disposables.clear();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    // After this the bound views are null; the null check on swipeRefreshLayout in requestRefresh
    // relies on that.
    unbinder.unbind();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putInt("pageNo", pageNo);
  }

  @Override public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);

    if (savedInstanceState != null) {
      // Falls back to 1 if the key is missing.
      pageNo = savedInstanceState.getInt("pageNo", 1);
    }
  }

  /**
   * Requests page pageNo. On success appendPage adds it and advances pageNo; on error the loading
   * state is cleared and handleError reports it. onPageLoadFinished runs only on cancellation, so
   * a successful page does not call hideLoadingState.
   */
  private void loadNextPage() {
    disposables.add(contractListApi.queryContracts(new QueryContractsTask.QueryContractsParams(buildRequest(pageNo)))
        .map(HomeContractListFragment::extractContracts)
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnCancel(this::onPageLoadFinished)
            .doOnSubscribe(this::onLoadStarted)
            .subscribe(this::appendPage, this::onLoadPageError));
  }

  private static List<ContractInfo> extractContracts(QueryContractsTask.QueryContractsResult result)
      throws Exception {
    return result.contracts;
  }

  private void onPageLoadFinished() throws Exception {
    adapter.removeLoadingItem();
    hideLoadingState();
  }

  /**
   * Runs when the request is subscribed, before any data arrives.
   */
  private void onLoadStarted(Subscription disposable) throws Exception {
    adapter.clearAndReload();
  }

  /**
   * Example: after a refresh pageNo is 2, so this page was requested as "2" and on success pageNo
   * becomes 3 for the next load.
   */
  private void appendPage(List<ContractInfo> contracts) throws Exception {
    pageNo++;
    adapter.removeLoadingItem();
    updateHasMore(contracts);
    adapter.updateContracts(contracts);
  }

  private void onLoadPageError(Throwable error) throws Exception {
    adapter.removeLoadingItem();
    hideLoadingState();

    handleError(error);
  }

  public void refresh() {
    requestRefresh(false);
  }

  /**
   * Reloads page 1 and replaces the list. The guards run in this order: no view or detached,
   * throttle, swiping disabled, already refreshing without a user gesture; each exit after the
   * first stops the spinner.
   */
  public void requestRefresh(boolean userInteractive) {
    if (swipeRefreshLayout == null || isDetached()) {
      return;
    }

    // Example: if the last accepted refresh reset the timer 40 ms ago, this call only stops the
    // spinner; at 150 ms it passes and resets the timer again.
    if (refreshThrottle.elapsedMillis() < 100L) {
      // The refresh request is too many, just ignore it.
      swipeRefreshLayout.setRefreshing(false);
      return;
    } else {
      refreshThrottle.reset();
    }

    // enterSelectionMode disables the layout, so refreshes from onResume or tab changes cannot
    // replace the filtered selection list.
    if (!swipeRefreshLayout.isEnabled()) {
      swipeRefreshLayout.setRefreshing(false);
      return;
    }

    // A swipe has already set refreshing before its listener runs, so only non-interactive calls
    // are dropped here.
    if (swipeRefreshLayout.isRefreshing() && !userInteractive) {
      swipeRefreshLayout.setRefreshing(false);
      return;
    }

    adapter.startLoadMore();
    swipeRefreshLayout.setRefreshing(true);

    // Asks for page 1 whatever pageNo holds; onRefreshSuccess then sets pageNo to 2 so the next
    // loadNextPage continues from there.
    disposables.add(contractListApi.queryContracts(new QueryContractsTask.QueryContractsParams(buildRequest(1)))
        .map(HomeContractListFragment::extractRefreshContracts)
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .doOnCancel(this::onRefreshFinished)
        .subscribe(this::onRefreshSuccess, this::onRefreshError));
  }

  private static List<ContractInfo> extractRefreshContracts(
      QueryContractsTask.QueryContractsResult result) throws Exception {
    return result.contracts;
  }

  private void onRefreshFinished() throws Exception {
    swipeRefreshLayout.setRefreshing(false);
    hideLoadingState();
  }

  private void onRefreshSuccess(List<ContractInfo> contracts) throws Exception {
    // Page 1 has just been loaded, so the next page to request is 2.
    pageNo = 2;

    swipeRefreshLayout.setRefreshing(false);
    updateHasMore(contracts);
    // Replaces the whole list, including any pages appended earlier.
    adapter.setContracts(prependLatestContract(contracts));
    // The empty state is checked only after a refresh, not after appended pages.
    updateEmptyState();
  }

  private void onRefreshError(Throwable error) throws Exception {
    swipeRefreshLayout.setRefreshing(false);
    hideLoadingState();

    handleError(error);
  }

  private void updateHasMore(List<ContractInfo> contracts) {
    // hasMore is true when the page holds fewer than 20 contracts, e.g. 12 gives true and 20 gives
    // false; that value goes to setLoading, whereas hideLoadingState passes true.
    boolean hasMore = contracts.size() < 20;
    adapter.finishLoadMore();
    adapter.setLoading(hasMore);
  }

  private void hideLoadingState() {
    adapter.finishLoadMore();
    adapter.setLoading(true);
  }

  /**
   * Only the unfiltered list gets the sample contract at its head; if createExperienceContract
   * returns null the given list is returned unchanged.
   */
  private List<ContractInfo> prependLatestContract(List<ContractInfo> contracts) {
    ContractInfo experienceContract = null;

    if (StringUtils.isEmpty(contractState)) {
      Context context = getContext();
      experienceContract = ContractUtils.createExperienceContract(context,
          dataStore.getSampleContractFile());
    }

    if (experienceContract == null) {
      return contracts;
    }

    // Builds a new list, so the list passed in is not modified.
    List<ContractInfo> result = new ArrayList<>();
    result.add(experienceContract);
    result.addAll(contracts);

    return result;
  }

  /**
   * pageNo is sent as a decimal string, e.g. 2 becomes "2".
   */
  private ContractQuery buildRequest(int pageNo) {
    ContractQuery request = new ContractQuery();
    request.pageNo = Integer.toString(pageNo);

    if (!StringUtils.isEmpty(contractState)) {
      request.contractState = contractState;
    }

    return request;
  }

  private void updateEmptyState() {
    if (adapter.getContracts().isEmpty()) {
      showEmptyState();
    } else {
      hideEmptyState();
    }
  }

  /**
   * Before inflation the stub is in the hierarchy and has a parent; inflate() replaces it with the
   * empty view and removes it, so later calls go through setVisibility, which a ViewStub forwards
   * to the view it inflated.
   */
  private void showEmptyState() {
    if (emptyStub.getParent() != null) {
      emptyView = emptyStub.inflate();
    } else {
      emptyStub.setVisibility(View.VISIBLE);
    }
  }

  private void hideEmptyState() {
    // Before the stub is inflated there is nothing to hide, so this acts only after showEmptyState
    // has inflated it.
    if (emptyStub.getParent() == null) {
      emptyStub.setVisibility(View.GONE);
    }
  }

  @Override
  public void onContractSelected(ContractInfo contract) {
    if (listener != null && isAdded()) {
      listener.openContract(contract);
    }
  }

  @Override
  public void onEmptyContractClicked() {
    if (listener != null && isAdded()) {
      listener.onSelectionDone();
    }
  }

  /**
   * Enters selection mode with only the contracts that pass the download-status check, and does
   * nothing during a refresh, while a page loads, or when none qualify.
   */
  @Override
  public void onContractLongPressed() {
    // Nor while a next page loads: its loading row is a null entry at the list's end.
    if (swipeRefreshLayout.isRefreshing() || adapter.getContracts().contains(null)) {
      return;
    }

    List<ContractInfo> contracts = adapter.getContracts();
    List<ContractInfo> eligibles = new ArrayList<>();
    // The null loading row has been ruled out above, so each contract here is non-null.
    for (ContractInfo contract : contracts) {
      // Only contracts whose download status is 4 can be selected.
      if (contract.getDownloadStatus(dataStore.getContractFile(contract)) == 4) {
        eligibles.add(contract);
      }
    }

    if (eligibles.size() == 0) {
      return;
    }

    enterSelectionMode(eligibles);
  }

  /**
   * False before the view exists; otherwise true only for a logged-in user while swiping is
   * disabled, which enterSelectionMode does.
   */
  public boolean isRefreshBlocked() {
    if (swipeRefreshLayout == null) {
      return false;
    }

    return accountStore.isLoggedIn() && !swipeRefreshLayout.isEnabled();
  }

  /**
   * Cancels downloads first, then shows only the eligible contracts as selectable and switches the
   * host's UI into select mode. If the fragment is detached the activity steps are skipped, but
   * the adapter changes still apply.
   */
  public void enterSelectionMode(List<ContractInfo> eligibles) {
    selectionState.cancelAll();

    swipeRefreshLayout.setEnabled(false);

    adapter.setLoading(true);
    adapter.setContracts(eligibles, false);
    adapter.setSelectable(true);

    HomeActivity homeActivity = (HomeActivity) getActivity();
    if (homeActivity == null) {
      return;
    }

    homeActivity.setSelectMode(true);
    homeActivity.expandBottomSheet();
    homeActivity.setFabVisible(false);
    homeActivity.setTabsTouchBlocked(false);
    homeActivity.setHomeFragmentEnabled(false);
  }

  /**
   * Swiping is re-enabled before refresh(); otherwise requestRefresh would stop at its isEnabled
   * check and the filtered selection list would stay on screen.
   */
  public void exitSelectionMode() {
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setEnabled(true);
    }

    adapter.setSelectable(false);

    HomeActivity homeActivity = (HomeActivity) getActivity();
    if (homeActivity == null) {
      return;
    }

    homeActivity.setSelectMode(false);
    homeActivity.collapseBottomSheet();
    homeActivity.setFabVisible(true);
    homeActivity.setTabsTouchBlocked(true);
    homeActivity.setHomeFragmentEnabled(true);

    refresh();
  }

  /**
   * Delegates to adapter.checkAll.
   */
  public void clearSelection() {
    adapter.checkAll();
  }

  /**
   * Collects the contracts whose signed flag is true from the adapter's current list, which in
   * selection mode holds only the eligible contracts.
   */
  public List<ContractInfo> getSelectedContracts() {
    List<ContractInfo> selections = new ArrayList<>();
    for (ContractInfo contract : adapter.getContracts()) {
      if (contract.signed) {
        selections.add(contract);
      }
    }

    return selections;
  }

  /**
   * Passes selectionHandler so the download reports back to this fragment's current adapter, list
   * and activity.
   */
  @Override public void onDownloadRequested(ContractInfo contract) {
    if (listener != null && isAdded()) {
      listener.downloadContract(contract, selectionHandler);
    }
  }

  /**
   * Forwards the request to the listener's deleteContract.
   */
  @Override public void onUploadRequested(ContractInfo contract) {
    if (listener != null && isAdded()) {
      listener.deleteContract(contract);
    }
  }

  /**
   * Answers from selectionState.isDownloading for this contract.
   */
  @Override public boolean isContractSaved(ContractInfo contract) {
    return selectionState.isDownloading(contract);
  }

  private RecyclerView getRecyclerView() {
    return contractsListView;
  }

  private ContractAdapter getAdapter() {
    return adapter;
  }

  private BaseActivity getBaseActivity() {
    return (BaseActivity) getActivity();
  }
}
