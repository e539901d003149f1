/*
 * Declares the two sides of the search screen: the view passes user input and filter choices to
 * the Presenter, and the Presenter reports loading, results, errors and download prompts back
 * through View2 callbacks. SearchPresenter implements Presenter and keeps the filters and query
 * text between calls, reading them each time it builds a request.
 */
package com.lorvatix.mobile.anxinsign.search;

import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.util.download.DownloadListener;

import java.util.List;

interface SearchContract {

    interface Presenter
            extends com.lorvatix.mobile.anxinsign.base.Presenter {

        void loadFirstPage();

        /**
         * When isHint is true and the device is not on Wi-Fi, SearchPresenter asks for
         * confirmation through onDownloadRequiresConfirm. Otherwise it downloads whenever any
         * network is present.
         */
        void onContractAction(ContractInfo contract, DownloadListener cb,
                              boolean isHint);

        void setSearchType(int type);

        /**
         * 0 is stored by SearchPresenter as -1, so no type code is sent.
         */
        void setContractTypeFilter(int filter);

        void setContractStateFilter(int filter);

        /**
         * Both values are epoch milliseconds. -1 in either one leaves the time filter out of the
         * query.
         */
        void setCreateTimeRange(long start, long end);

        long getCreateStart();

        long getCreateEnd();

        void onSearchTextChanged(String s);

        void onSearchTextSubmitted(String s);

        void subscribeSearchInput();

        void unsubscribeSearchInput();

        void search(String keywords);

        void saveState(Bundle outState);

        void restoreState(Bundle savedInstanceState);

        void resetFilterState();

        void onContractSelected(ContractInfo contract);
    }

    interface View2 extends BaseView {
        void onNoNetwork();

        void onLoadingStarted();

        void onLoadingFinished();

        void onEmptyResult();

        void onEmptyResultHidden();

        void onResultsCleared();

        void onLoadMoreFinished();

        void onContractsLoaded(final List<ContractInfo> contracts);

        void onMoreContractsLoaded(final List<ContractInfo> contracts,
                                   boolean isHint);

        void showError5(Throwable error);

        void onDownloadRequiresConfirm(ContractInfo contract,
                                       DownloadListener listener);

        void setSearchHint(int type);
    }
}
