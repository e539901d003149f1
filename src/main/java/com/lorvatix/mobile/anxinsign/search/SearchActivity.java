/*
 * Hosts contract search: a SearchView whose text goes to an injected presenter, a SearchFragment
 * that shows results, and dialogs that set filters. The presenter reports back through the
 * SearchContract.View2 methods, most of which look up the SearchFragment and forward to it,
 * skipping the call when it is not attached. Filter choices return through onContractTypeSelected.
 * Choosing a custom creation range opens CustomDateDialog; its field taps open a DatePickerDialog,
 * whose result comes back through onCustomDateUpdated, and its confirm arrives at
 * onDateRangeSelected. Presenter subscription and lifecycle calls follow the activity's own
 * lifecycle.
 */
package com.lorvatix.mobile.anxinsign.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.ChoiceContractAndCertTypeFragment;
import com.lorvatix.mobile.anxinsign.ui.view.DatePickerDialog;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.ui.view.ListDialog;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.DateUtils;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.download.DownloadListener;
import com.lorvatix.mobile.anxinsign.viewcontract.ViewContractActivity;

import dagger.android.AndroidInjection;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class SearchActivity extends BaseActivity implements CustomDateDialog.DateSelectListener,
        SearchFragment.Listener,
        SearchContract.View2,
        ChoiceContractAndCertTypeFragment.ContractTypeListener, DatePickerDialog.DatePickerListener, ListDialog.Listener {


    @BindView(R.id.search_back)
    ImageView back;
    @BindView(R.id.input_edit_search)
    SearchView searchView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Injected in initViews through AndroidInjection; onCreate calls subscribeSearchInput right
     * after super.onCreate, so injection must have happened by then.
     */
    @Inject
    SearchContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        setupSearchView();

        // Adds the fragment only on first creation; after recreation the restored instance is
        // used, which is why the callbacks look it up each time instead of keeping a field.
        if (savedInstanceState == null) {
            SearchFragment fragment = SearchFragment.newInstance();
            addFragment(fragment, R.id.fragment_container, false);
        }

        //Subscribe for input change
        presenter.subscribeSearchInput();
    }

    private void setupSearchView() {
        LinearLayout linearLayout = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
        ((LinearLayout.LayoutParams) linearLayout.getLayoutParams()).leftMargin = 0;

        // Returning true from both methods marks the events as handled by this listener.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                presenter.onSearchTextSubmitted(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change goes to the presenter; emptying the box also drops the filter state
                // and clears the shown results.
                presenter.onSearchTextChanged(newText);
                if (newText.length() == 0) {
                    presenter.resetFilterState();
                    SearchFragment fragment = findFragment(SearchFragment.class);
                    if (fragment != null) {
                        fragment.resetContracts();
                    }
                }
                return true;
            }
        });
        DeviceUtils.showKeyboard(this, searchView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before super.onDestroy, pairing with the subscribe done in onCreate.
        presenter.unsubscribeSearchInput();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter state is stored in the same bundle the activity saves and is read back in
        // onRestoreInstanceState.
        presenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    /**
     * Bounds are milliseconds, with -1 for an unset bound, which the dialog shows as an empty
     * field.
     */
    private void showCustomDateDialog(long startDate, long endDate) {
        addDialog(
                CustomDateDialog.newInstance(startDate, endDate),
                CustomDateDialog.class);
    }

    private void showDatePicker(Calendar initialTime) {
        addDialog(DatePickerDialog.newInstance(initialTime), DatePickerDialog.class);
    }

    @Override
    public void submitQuery() {
        presenter.search(searchView.getQuery().toString());
    }

    @Override
    public void onDownloadRequiresConfirm(final ContractInfo contract, final DownloadListener listener) {
        // The message includes the file size divided by 1024. The positive button reruns
        // onContractAction with false, whereas onDownloadContract passes true.
        showInteractiveDialog(getString(R.string.download_not_wifi, contract.getFileSize() / 1024),
                getString(R.string.continue_download), getString(R.string.cancel), 102,
                new InteractiveDialog.EmptyActionListener() {
                    @Override
                    public void onPositive(int action) {
                        presenter.onContractAction(contract, listener, false);
                    }
                });
    }

    @Override
    public void onNoNetwork() {
        showToastRes(R.string.no_network);
    }

    @Override
    public void onLoadingStarted() {
        SearchFragment fragment = findFragment(SearchFragment.class);
        if (fragment != null) {
            fragment.showLoadMore();
        }
    }

    @Override
    public void onLoadingFinished() {
        SearchFragment fragment = findFragment(SearchFragment.class);
        if (fragment != null) {
            fragment.hideLoadMore();
        }
    }

    @Override
    public void onContractsLoaded(List<ContractInfo> contracts) {
        SearchFragment fragment = findFragment(SearchFragment.class);
        if (fragment != null) {
            fragment.appendContracts(contracts);
        }
    }

    @Override
    public void showError5(Throwable throwable) {
        showError(throwable);
        SearchFragment fragment = findFragment(SearchFragment.class);
        if (fragment != null) {
            // After showing the error, the fragment is asked to refresh its list.
            fragment.refreshContracts();
        }
    }

    @Override
    public void onEmptyResult() {
        SearchFragment fragment = findFragment(SearchFragment.class);
        if (fragment != null) {
            fragment.showLoading();
        }
    }

    @Override
    public void onEmptyResultHidden() {
        SearchFragment fragment = findFragment(SearchFragment.class);
        if (fragment != null) {
            fragment.hideLoading();
        }
    }

    @Override
    public void onMoreContractsLoaded(List<ContractInfo> data, boolean loadAll) {
        SearchFragment fragment = findFragment(SearchFragment.class);
        if (fragment != null) {
            fragment.showContracts(data, loadAll);
        }
    }

    @Override
    public void onLoadMoreFinished() {
        SearchFragment fragment = findFragment(SearchFragment.class);
        if (fragment != null) {
            fragment.reloadContracts();
        }
    }

    @Override
    public void setSearchHint(int hint) {
        // Values other than 0, 1 and 2 leave the current hint unchanged.
        switch (hint) {
            case 0:
                searchView.setQueryHint(getString(R.string.hint_searching_title));
                break;
            case 1:
                searchView.setQueryHint(getString(R.string.hint_searching_contract_no));
                break;
            case 2:
                searchView.setQueryHint(getString(R.string.hint_searching_contract_signer));
                break;
        }
    }

    @Override
    public void onResultsCleared() {
        SearchFragment fragment = findFragment(SearchFragment.class);
        if (fragment != null) {
            fragment.resetContracts();
        }
    }

    @Override
    public void onCustomDateUpdated(Calendar selectedDate) {
        // Routes a picked day from the date picker to the open custom-date dialog, which decides
        // whether it fits as a start or end; nothing happens if that dialog is gone.
        CustomDateDialog dialog = findFragment(CustomDateDialog.class);
        if (dialog != null) {
            dialog.setSelectedDate(selectedDate);
        }
    }

    @Override
    public void onDatePickRequested(Calendar initialTime) {
        showDatePicker(initialTime);
    }

    @Override
    public void onDateRangeSelected(Calendar startTime, Calendar endTime) {
        // Closes the creation-time list that stayed open behind the custom-date dialog. Then it
        // widens the range to whole days by setting the start to 00:00:00 and the end to 23:59:59,
        // changing the passed Calendars in place. Example: the same day picked for both fields
        // yields a range covering that entire day.
        ListDialog dialog = findFragment(ListDialog.class);
        dismissDialog(dialog);
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        long start = startTime.getTimeInMillis();
        long end = endTime.getTimeInMillis();
        presenter.setCreateTimeRange(start, end);
        SearchFragment fragment = findFragment(SearchFragment.class);
        if (fragment != null) {
            // 3 is the custom-range choice, the same value onContractTypeSelected uses to open the
            // custom-date dialog.
            fragment.showCreateTime(3, start, end);
        }
    }


    @Override
    public void onClearFilters() {
        presenter.loadFirstPage();
    }


    @Override
    public void openContract(ContractInfo contract) {
        Intent intent = new Intent(this, ViewContractActivity.class);
        // The contract travels as an Intent extra under ARG_CONTRACT, so ContractInfo has to be
        // Parcelable or Serializable.
        intent.putExtra("ARG_CONTRACT", contract);
        startActivity(intent);
    }

    @Override
    public void onDownloadContract(ContractInfo contract, DownloadListener callback) {
        if (presenter != null) {
            presenter.onContractAction(contract, callback, true);
        }
    }

    @Override
    public void onContractSelected(ContractInfo contract) {
        if (presenter != null) {
            presenter.onContractSelected(contract);
        }
    }

    @OnClick(R.id.search_back)
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public void showSearchContentDialog(int currentValue) {
        DeviceUtils.hideKeyboard(this);
        addDialog(
                ListDialog.newSearchContentDialog(
                        currentValue,
                        getString(R.string.search_content)),
                ListDialog.class);
    }

    @Override
    public void showChoiceContractType(int selectedValueIndex) {
        // Shows a title and switches the type chooser into the fragment container in place of the
        // search results.
        toolbarTitle.setText(R.string.choice_contract_type);
        toolbarTitle.setVisibility(View.VISIBLE);
        SearchFragment fragment = findFragment(SearchFragment.class);
        ChoiceContractAndCertTypeFragment choiceFragment = ChoiceContractAndCertTypeFragment.newContractSearchInstance(selectedValueIndex);
        switchFragment(fragment, choiceFragment, R.id.fragment_container, true);
    }

    @Override
    public void showContractStatusDialog(int currentValue) {
        DeviceUtils.hideKeyboard(this);
        addDialog(
                ListDialog.newContractStatusDialog(
                        currentValue,
                        getString(R.string.contract_status)),
                ListDialog.class);
    }

    @Override
    public void showCreateTimeDialog(int currentValue) {
        DeviceUtils.hideKeyboard(this);
        addDialog(
                ListDialog.newContractCreateTimeDialog(
                        currentValue,
                        getString(R.string.create_time)),
                ListDialog.class);
    }

    @Override
    public void onContractTypeSelected(String contractName, ContractConstants.FilterField filterField, int selectedValue) {
        SearchFragment fragment = findFragment(SearchFragment.class);
        if (filterField == ContractConstants.FilterField.CONTRACT_FOR_SEARCH) {
            // This branch calls onBackPressed where the other branches dismiss a ListDialog.
            onBackPressed();
            presenter.setContractTypeFilter(selectedValue);
            if (fragment != null) {
                fragment.showContractType(selectedValue);
            }
        } else if (filterField == ContractConstants.FilterField.CONTRACT_STATUS) {
            ListDialog dialog = findFragment(ListDialog.class);
            dismissDialog(dialog);
            presenter.setContractStateFilter(selectedValue);
            if (fragment != null) {
                fragment.showContractState(selectedValue);
            }
        } else if (filterField == ContractConstants.FilterField.CONTRACT_CREATE_TIME) {
            // Choice 3 keeps the list open and opens the custom-date dialog seeded with the
            // presenter's current bounds; the range is applied later in onDateRangeSelected.
            if (selectedValue == 3) {
                showCustomDateDialog(
                        presenter.getCreateStart(),
                        presenter.getCreateEnd());
            } else {
                ListDialog dialog = findFragment(ListDialog.class);
                dismissDialog(dialog);
                // Any other choice that is not 1 or 2 keeps -1 for both bounds, the same unset
                // marker the custom-date dialog reads.
                long start = -1;
                long end = -1;
                if (selectedValue == 1) {
                    // Choice 1 runs from 00:00:00 on the day DateUtils.minusDays(today, 7) returns
                    // through 23:59:59 today.
                    Calendar today = DateUtils.todayCalendar();
                    Calendar last7Days = DateUtils.minusDays(today, 7);
                    last7Days.set(Calendar.HOUR_OF_DAY, 0);
                    last7Days.set(Calendar.MINUTE, 0);
                    last7Days.set(Calendar.SECOND, 0);
                    today.set(Calendar.HOUR_OF_DAY, 23);
                    today.set(Calendar.MINUTE, 59);
                    today.set(Calendar.SECOND, 59);
                    start = last7Days.getTimeInMillis();
                    end = today.getTimeInMillis();
                } else if (selectedValue == 2) {
                    // Choice 2 has the same shape, starting at 00:00:00 on the day
                    // DateUtils.minusMonths(today, 1) returns.
                    Calendar today = DateUtils.todayCalendar();
                    Calendar lastMonth = DateUtils.minusMonths(today, 1);
                    lastMonth.set(Calendar.HOUR_OF_DAY, 0);
                    lastMonth.set(Calendar.MINUTE, 0);
                    lastMonth.set(Calendar.SECOND, 0);
                    today.set(Calendar.HOUR_OF_DAY, 23);
                    today.set(Calendar.MINUTE, 59);
                    today.set(Calendar.SECOND, 59);
                    start = lastMonth.getTimeInMillis();
                    end = today.getTimeInMillis();
                }
                presenter.setCreateTimeRange(start, end);
                if (fragment != null) {
                    fragment.showCreateTime(selectedValue, start, end);
                }
            }
        } else if (filterField == ContractConstants.FilterField.SEARCH_CONTENT) {
            ListDialog dialog = findFragment(ListDialog.class);
            dismissDialog(dialog);
            // Passes the choice to presenter.setSearchType, then shows it on the fragment.
            presenter.setSearchType(selectedValue);
            if (fragment != null) {
                fragment.showSearchContent(selectedValue);
            }
        }
    }
}
