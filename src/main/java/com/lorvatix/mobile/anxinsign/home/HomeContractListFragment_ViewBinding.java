/*
 * Copies the list's RecyclerView, SwipeRefreshLayout and empty-state ViewStub from the inflated
 * layout into the fragment's fields by id; findRequiredViewAsType fails if any is missing or of
 * another type. The fragment binds in onCreateView and unbinds in onDestroyView.
 */
package com.lorvatix.mobile.anxinsign.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class HomeContractListFragment_ViewBinding implements Unbinder {
  private HomeContractListFragment target;

  public HomeContractListFragment_ViewBinding(HomeContractListFragment target, View source) {
    this.target = target;

    target.contractsListView = Utils.findRequiredViewAsType(source, R.id.contracts_recycler_view, "field 'contractsListView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'emptyStub'", ViewStub.class);
  }

  /**
   * Nulling the fields lets requestRefresh and isRefreshBlocked detect a destroyed view; a second
   * call throws because target is already cleared.
   */
  @Override
  public void unbind() {
    HomeContractListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contractsListView = null;
    target.swipeRefreshLayout = null;
    target.emptyStub = null;
  }
}
