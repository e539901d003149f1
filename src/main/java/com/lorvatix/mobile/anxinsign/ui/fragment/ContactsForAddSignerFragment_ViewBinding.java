/*
 * Connects ContactsForAddSignerFragment's annotated fields to views in its inflated layout and
 * routes clicks on the confirm row to onContactsAdd. The fragment's ButterKnife.bind call creates
 * it and unbind in onDestroyView reverses it. Each lookup is required, so a missing id or wrong
 * view type fails at bind time with a message naming the field.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.LineViewGroup;
import com.lorvatix.mobile.anxinsign.ui.view.PinnedHeaderListView;
import com.lorvatix.mobile.anxinsign.ui.view.SideBar;

public class ContactsForAddSignerFragment_ViewBinding implements Unbinder {
  private ContactsForAddSignerFragment target;

  /**
   * Kept so unbind can remove the click listener it installed, after the fragment field has been
   * nulled.
   */
  private View confirmAddView;

  @UiThread
  public ContactsForAddSignerFragment_ViewBinding(final ContactsForAddSignerFragment target,
      View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.input_edit_search, "field 'searchView'", SearchView.class);
    target.contactsListView = Utils.findRequiredViewAsType(source, R.id.contacts_list_view, "field 'contactsListView'", PinnedHeaderListView.class);
    target.contactsTips = Utils.findRequiredViewAsType(source, R.id.contacts_tips, "field 'contactsTips'", TextView.class);
    target.contactsSidebar = Utils.findRequiredViewAsType(source, R.id.contacts_sidebar, "field 'contactsSidebar'", SideBar.class);
    target.emptyStub = Utils.findRequiredViewAsType(source,R.id.empty_stub,"field 'emptyStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.layout_confirm_add, "field 'layoutConfirmAdd' and method 'onContactsAdd'");
    target.layoutConfirmAdd = Utils.castView(view, R.id.layout_confirm_add, "field 'layoutConfirmAdd'", LineViewGroup.class);
    confirmAddView = view;
    // The debouncing listener drops repeat clicks that arrive before the next main-thread pass, so
    // a double tap does not report the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactsAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsForAddSignerFragment target = this.target;
    // A second unbind is rejected with IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.contactsListView = null;
    target.contactsTips = null;
    target.contactsSidebar = null;
    target.emptyStub = null;
    target.layoutConfirmAdd = null;

    // Removing the listener stops the row from calling back into a fragment whose view is gone.
    confirmAddView.setOnClickListener(null);
    confirmAddView = null;
  }
}
