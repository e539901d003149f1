/*
 * Connects SearchFragment's annotated fields and click methods to views under a root view. The
 * constructor looks up each view by id, and ButterKnife throws with the field or method name if a
 * view is missing or of the wrong type. It also installs debouncing click listeners that call the
 * fragment's handlers. The clickable views are kept so unbind can remove their listeners. unbind
 * nulls the fragment's fields and this object's references, and a second unbind throws
 * IllegalStateException.
 */
package com.lorvatix.mobile.anxinsign.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.ExpandableLayout;

public class SearchFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private SearchFragment target;

    /**
     * Each clickable view is kept only so unbind can clear its listener.
     */
    private View searchContentView;

    private View contractTypeView;

    private View contractStateView;

    private View createTimeView;

    private View filterView;

    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        // Reused for each clickable view in turn.
        View view;
        target.searchExpandableLayout = Utils.findRequiredViewAsType(source, R.id.search_expandableLayout, "field 'searchExpandableLayout'", ExpandableLayout.class);
        target.contractsListView = Utils.findRequiredViewAsType(source, R.id.contracts_recycler_view, "field 'contractsListView'", RecyclerView.class);
        target.emptyStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'emptyStub'", ViewStub.class);
        // Bound as a plain View, so no type check is made.
        target.progressBarLoading = Utils.findRequiredView(source, R.id.progress_bar_loading, "field 'progressBarLoading'");
        target.imageArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'imageArrow'", ImageView.class);
        target.textSearchContent = Utils.findRequiredViewAsType(source, R.id.text_search_content, "field 'textSearchContent'", TextView.class);
        target.textContractType = Utils.findRequiredViewAsType(source, R.id.text_contract_type, "field 'textContractType'", TextView.class);
        target.textContractState = Utils.findRequiredViewAsType(source, R.id.text_contract_state, "field 'textContractState'", TextView.class);
        target.textContractCreateTime = Utils.findRequiredViewAsType(source, R.id.text_contract_create_time, "field 'textContractCreateTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_search_content, "method 'onSearchContentClicked'");
        searchContentView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchContentClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_contract_type, "method 'onContractTypeClicked'");
        contractTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContractTypeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_contract_state, "method 'onContractStateClicked'");
        contractStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContractStateClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_create_time, "method 'onContractCreateTimeClicked'");
        createTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContractCreateTimeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_filter, "method 'onFilterClicked'");
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFilterClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is nulled before clearing, so any later unbind
        // reaches the exception.
        SearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchExpandableLayout = null;
        target.contractsListView = null;
        target.emptyStub = null;
        target.progressBarLoading = null;
        target.imageArrow = null;
        target.textSearchContent = null;
        target.textContractType = null;
        target.textContractState = null;
        target.textContractCreateTime = null;

        // Removing the listeners drops their references to the fragment, so these views no longer
        // keep it alive.
        searchContentView.setOnClickListener(null);
        searchContentView = null;
        contractTypeView.setOnClickListener(null);
        contractTypeView = null;
        contractStateView.setOnClickListener(null);
        contractStateView = null;
        createTimeView.setOnClickListener(null);
        createTimeView = null;
        filterView.setOnClickListener(null);
        filterView = null;
    }
}
