/*
 * Runs contract searches for the search screen. It keeps the search type, filters, query text and
 * page number, turns them into a ContractQuery, and reports results to View2. Typed text passes
 * through a BehaviorSubject that subscribeSearchInput debounces, while search and searchNow query
 * directly. Each new search disposes earlier requests and restarts at page 1, and loadFirstPage
 * then requests the page in pageNo. searchFlag and searchContent let onStart repeat the last
 * search, and saveState and restoreState carry this state across recreation.
 */
package com.lorvatix.mobile.anxinsign.search;

import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.ContractQuery;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.QueryContractsTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.DateUtils;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.download.ContractDownloadController;
import com.lorvatix.mobile.anxinsign.util.download.DownloadListener;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.BehaviorSubject;

class SearchPresenter extends BasePresenter<SearchContract.View2>
        implements SearchContract.Presenter {
    /**
     * Picks the ContractQuery field the keyword fills: 0 contractName, 1 contractNo, 2
     * signatoryName. Any other value sends no keyword.
     */
    private int searchType;

    /**
     * doSearch sets this to 1, then to 2 once the first page arrives. Each successful
     * loadFirstPage adds one, so pages go 2, 3, 4.
     */
    private int pageNo = 1;

    // 0: no active search, 1: submitted search, 2: search from typed text
    private int searchFlag = 0;

    private String searchContent;

    /**
     * Replays the latest text to a new subscriber, so subscribing again reprocesses the last value
     * after the 500 ms wait.
     */
    private final BehaviorSubject<String> searchSubject = BehaviorSubject.create();

    /**
     * Starts as a no-op handle so it is never null and disposing it before the first subscribe is
     * harmless.
     */
    private Disposable searchDisposable = Disposables.empty();

    private final ContractDownloadController contractActions;

    private final QueryContractsTask contractRepository;

    /**
     * -1 in the type, state or a time bound means no filter for that field. restoreState replaces
     * the whole object when a saved filter exists.
     */
    private SearchFilter searchFilter = new SearchFilter();

    SearchPresenter(final SearchContract.View2 view,
                    AnxinSignService service,
                    ServiceProvider serviceProvider,
                    PreferenceStore settings,
                    ContractDownloadController contractController,
                    QueryContractsTask taskAction) {
        super(view, service, settings, serviceProvider);
        contractActions = contractController;
        contractRepository = taskAction;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the last search on every start, as a submitted search when searchFlag is 1 and a
        // typed one when it is 2.
        if (searchFlag != 0) {
            doSearch(searchContent, searchFlag == 1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        contractActions.cancelAll();
    }

    @Override
    public void subscribeSearchInput() {
        // Disposing first keeps a single subscription, so calling this twice does not run each
        // query twice.
        if (!searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        // throttleWithTimeout waits until the text has stayed unchanged for 500 ms, so typing
        // "abc" quickly sends one query. map runs before filter so clearing the text still resets
        // searchFlag to 0 and onStart stops repeating the old search. Results are delivered on the
        // UI scheduler because searchNow touches the view.
        searchDisposable = searchSubject
                .throttleWithTimeout(500L, TimeUnit.MILLISECONDS)
                .map(s -> {
                    searchContent = s;
                    searchFlag = s.length() == 0 ? 0 : 2;
                    return s;
                })
                .filter(s -> s.length() > 0)
                .observeOn(serviceProvider.getNetworkService())
                .subscribe(this::searchNow, RxUtils.errorConsumer());
    }

    @Override
    public void unsubscribeSearchInput() {
        if (!searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    @Override
    public void saveState(Bundle outState) {
        if (outState == null) {
            return;
        }
        outState.putInt("ARG_PAGE_NO", pageNo);
        outState.putInt("ARG_SEARCH_TYPE", searchType);
        outState.putParcelable("ARG_SEARCH_FILTER", searchFilter);
        outState.putString("ARG_SEARCH_CONTENT", searchContent);
        outState.putInt("ARG_IS_SEARCH", searchFlag);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Missing keys give page 1 and type 0. A missing ARG_IS_SEARCH gives 0, so onStart does
        // not search.
        pageNo = savedInstanceState.getInt("ARG_PAGE_NO", 1);
        searchType = savedInstanceState.getInt("ARG_SEARCH_TYPE", 0);
        // Keeps the current filter when no filter was saved.
        SearchFilter f = (SearchFilter) savedInstanceState.getParcelable("ARG_SEARCH_FILTER");
        if (f != null) {
            searchFilter = f;
        }
        searchContent = savedInstanceState.getString("ARG_SEARCH_CONTENT");
        searchFlag = savedInstanceState.getInt("ARG_IS_SEARCH");
    }

    @Override
    public void resetFilterState() {
        // Disposes every held request, including an in-flight loadFirstPage, which fires that
        // chain's doOnCancel action.
        disposables.clear();
    }

    @Override
    public void setSearchType(int type) {
        searchType = type;
        view.setSearchHint(type);
    }

    @Override
    public void setContractTypeFilter(int type) {
        // Index 0 becomes -1, which fillContractType sends as no type code. For example, 2 stays 2
        // and selects PAYMENT_CODES[2].
        int s = type == 0 ? -1 : type;
        searchFilter.setContractType(s);
    }

    @Override
    public void setContractStateFilter(int state) {
        // 0 becomes -1, which fillContractState sends as no state.
        int s = state == 0 ? -1 : state;
        searchFilter.setContractState(s);
    }

    @Override
    public void setCreateTimeRange(long start, long end) {
        searchFilter.setCreateStart(start);
        searchFilter.setCreateEnd(end);
    }

    @Override
    public long getCreateStart() {
        return searchFilter.getCreateStart();
    }

    @Override
    public long getCreateEnd() {
        return searchFilter.getCreateEnd();
    }

    @Override
    public void onSearchTextChanged(String s) {
        // Submitted text goes into the same debounced stream as typed text, so a submit is also
        // delayed 500 ms.
        searchSubject.onNext(s);
    }

    @Override
    public void onSearchTextSubmitted(String s) {
        searchSubject.onNext(s);
    }

    public void searchNow(String keywords) {
        // Typed-text path: searchFlag becomes 2 and results are reported with isHint false.
        doSearch(keywords, false);
    }

    @Override
    public void search(String keywords) {
        // Submitted path: searchFlag becomes 1 and results are reported with isHint true.
        doSearch(keywords, true);
    }

    private void doSearch(String keywords, boolean isHint) {
        // Cancels earlier requests first so an older, slower response cannot overwrite these
        // results.
        resetFilterState();
        pageNo = 1;
        searchContent = keywords;
        searchFlag = !isHint ? 2 : 1;
        disposables.add(contractRepository
                .queryContracts(new QueryContractsTask.QueryContractsParams(
                        buildRequest(pageNo, searchType, searchContent,
                                searchFilter))
                )
                .map(b -> b.contracts)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(subscription -> view.onEmptyResult())
                .doFinally(((SearchContract.View2) view)::onEmptyResultHidden)
                .doOnCancel(((SearchContract.View2) view)::onLoadMoreFinished)
                .subscribe(list -> {
                    // The first page has been loaded, so the next loadFirstPage asks for page 2.
                    pageNo = 2;
                    ((SearchContract.View2) view).onMoreContractsLoaded(list, isHint);
                }, throwable -> {
                    // On failure pageNo stays 1 and the view clears its results after showing the
                    // error.
                    view.showError5(throwable);
                    view.onResultsCleared();
                }));
    }

    /**
     * Does not reset any state. It queries pageNo with the current type, text and filter, so
     * repeated calls walk through the pages.
     */
    @Override
    public void loadFirstPage() {
        disposables.add(contractRepository
                .queryContracts(new QueryContractsTask.QueryContractsParams(
                        buildRequest(pageNo, searchType, searchContent,
                                searchFilter))
                )
                .map(b -> b.contracts)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .doOnSubscribe(subscription -> view.onLoadingStarted())
                .doOnCancel(() -> {
                    view.onLoadingFinished();
                    view.onLoadMoreFinished();
                })
                .subscribe(list -> {
                    // pageNo advances only on success, so a failed page is requested again on the
                    // next call.
                    ++pageNo;
                    view.onLoadingFinished();
                    ((SearchContract.View2) view).onContractsLoaded(list);
                }, throwable -> {
                    view.onLoadingFinished();
                    view.showError5(throwable);
                }));
    }

    @Override
    public void onContractSelected(ContractInfo contract) {
        contractActions.cancel(contract);
    }

    @Override
    public void onContractAction(ContractInfo contract, DownloadListener cb,
                                 boolean isHint) {
        // With no network at all the view is told and nothing is downloaded.
        if (!DeviceUtils.isNetworkConnected(view.getContext())) {
            view.onNoNetwork();
            return;
        }
        // The download starts at once on Wi-Fi or when isHint is false. Otherwise the view must
        // confirm first.
        if (isHint) {
            if (DeviceUtils.isWifiConnected(view.getContext())) {
                contractActions.download(contract, cb);
            } else {
                view.onDownloadRequiresConfirm(contract, cb);
            }
        } else {
            contractActions.download(contract, cb);
        }
    }

    /**
     * Builds a new query from the given values on every call. pageNo is sent as a decimal string,
     * for example "2".
     */
    private static ContractQuery buildRequest(int pageNo,
                                              int searchType,
                                              String searchContent,
                                              SearchFilter filter) {
        ContractQuery queryParam = new ContractQuery();
        queryParam.pageNo = Integer.toString(pageNo);
        fillKeyword(queryParam, searchType, searchContent);
        fillContractType(queryParam, filter.getContractType());
        fillContractState(queryParam, filter.getContractState());
        fillCreateTime(queryParam, filter.getCreateStart(),
                filter.getCreateEnd());
        return queryParam;
    }

    private static void fillKeyword(ContractQuery query,
                                    int type,
                                    String keyword) {
        switch (type) {
            case 0:
                query.contractName = StringUtils.normalize(keyword);
                break;
            case 1:
                query.contractNo = StringUtils.normalize(keyword);
                break;
            case 2:
                query.signatoryName = StringUtils.normalize(keyword);
                break;
            default:
                break;
        }
    }

    private static void fillContractType(ContractQuery query,
                                         int type) {
        // Any index outside PAYMENT_CODES, including the -1 stored for index 0, sends no type
        // code.
        if (type >= 0
                && type < ContractConstants.PAYMENT_CODES.length) {
            query.contractTypeCode = ContractConstants.PAYMENT_CODES[type];
        } else {
            query.contractTypeCode = null;
        }
    }

    // Filter indices 4 and 5 map to the state codes 5 and 4
    private static void fillContractState(ContractQuery query,
                                          int state) {
        if (state == -1) {
            query.contractState = null;
        } else if (state == 1) {
            query.contractState = Integer.toString(1);
        } else if (state == 2) {
            query.contractState = Integer.toString(2);
        } else if (state == 3) {
            query.contractState = Integer.toString(3);
        } else if (state == 4) {
            query.contractState = Integer.toString(5);
        } else if (state == 5) {
            query.contractState = Integer.toString(4);
        } else {
            query.contractState = null;
            query.willingExpired = null;
        }
    }

    private static void fillCreateTime(ContractQuery query,
                                       long start,
                                       long end) {
        // Both bounds are needed: if either is -1, both are sent as null. Otherwise each is
        // formatted with the 14-character yyyyMMddHHmmss pattern.
        if (start == -1L
                || end == -1L) {
            query.startTime = null;
            query.endTime = null;
        } else {
            query.startTime = DateUtils.formatDate("yyyyMMddHHmmss",
                    new Date(start));
            query.endTime = DateUtils.formatDate("yyyyMMddHHmmss",
                    new Date(end));
        }
    }
}
