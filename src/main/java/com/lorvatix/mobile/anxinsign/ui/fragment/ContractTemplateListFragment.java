/*
 * Shows contract templates in a paged list and leaves loading to the host activity, which must
 * implement ContractTemplateListener. Page 1 is requested from onResume once per created view, and
 * later pages come from an EndlessScrollListener as the list scrolls; the host feeds each page
 * back through setTemplates. A page of fewer than five items, or null, switches the scroll
 * listener off, after which setTemplates ignores further input. Tapping a row reports the template
 * through onTemplateSelected.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.ContractTemplateAdapter;
import com.lorvatix.mobile.anxinsign.util.EndlessScrollListener;
import com.lorvatix.mobile.anxinsign.util.HorizontalDivider;

import java.util.List;

public class ContractTemplateListFragment extends AppFragment {

    public static ContractTemplateListFragment newInstance() {
        Bundle args = new Bundle();

        ContractTemplateListFragment fragment = new ContractTemplateListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.contract_template_list)
    RecyclerView contractListView;

    private Unbinder unbinder;
    private ContractTemplateAdapter templateAdapter;
    private EndlessScrollListener endlessScrollListener;
    /**
     * Reset in onCreateView, so a recreated view, whose adapter is new, asks for page 1 again.
     */
    private boolean firstPageRequested;

    public interface ContractTemplateListener {
        void onTemplateSelected(TemplateInfo contract);

        void onLoadMore(int page);
    }

    private ContractTemplateListener listener;

    public ContractTemplateListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement the listener makes attach fail with a
        // RuntimeException.
        if (context instanceof ContractTemplateListener) {
            listener = (ContractTemplateListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showStatusRes(R.string.contract_template);

        View view = inflater.inflate(R.layout.fragment_contract_template_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        firstPageRequested = false;
        templateAdapter = new ContractTemplateAdapter(getContext(),
                template -> onTemplateClicked(template));
        contractListView.setAdapter(templateAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        contractListView.setLayoutManager(layoutManager);
        // Page requests are dropped while no host is attached or the fragment is not added.
        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                ContractTemplateListener listener =
                        ContractTemplateListFragment.this.listener;
                if (listener != null && ContractTemplateListFragment.this.isAdded()) {
                    listener.onLoadMore(page);
                }
            }
        };
        // The scroll listener's page numbering starts at 1, the same number onResume requests
        // first.
        endlessScrollListener.setStartingPageIndex(1);
        contractListView.addOnScrollListener(endlessScrollListener);
        HorizontalDivider divider = new HorizontalDivider(getContext());
        contractListView.addItemDecoration(divider);
        return view;
    }

    private void onTemplateClicked(TemplateInfo contract) {
        if (listener != null && isAdded()) {
            listener.onTemplateSelected(contract);
        }
    }

    /**
     * Asks for page 1 the first time this runs after the view is created. setTemplates appends,
     * so later runs do not ask for it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without a listener the flag stays false, so the request is made on the next resume
        // instead.
        if (listener != null && !firstPageRequested) {
            firstPageRequested = true;
            listener.onLoadMore(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean visibleToUser) {
        super.onHiddenChanged(visibleToUser);
        if (!visibleToUser) {
            showStatusRes(R.string.contract_template);
        }
    }

    public void setTemplates(List<TemplateInfo> templates) {
        // Once paging is off, late or extra pages are not added.
        if (endlessScrollListener.isDisabled()) {
            return;
        }
        // Fewer than 5 items marks the last page: a page of 3 is still added below and then paging
        // stops, while a full page of 5 or more keeps it on.
        if (templates == null || templates.size() < 5) {
            endlessScrollListener.setDisabled(true);
        }
        templateAdapter.addTemplates(templates);
    }
}
