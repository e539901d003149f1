/*
 * Fills ContactsFragment's five view fields from an inflated layout and clears them again. The
 * constructor looks up each view by id and type through Utils.findRequiredViewAsType, which
 * throws, naming the field, when a view is missing or of the wrong type. unbind nulls those fields
 * and its own target reference, so each binding can be released exactly once.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.PinnedHeaderListView;
import com.lorvatix.mobile.anxinsign.ui.view.SideBar;

public class ContactsFragment_ViewBinding implements Unbinder {
    private ContactsFragment target;

    public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source, R.id.input_edit_search, "field 'searchView'", SearchView.class);
        target.contactsListView = Utils.findRequiredViewAsType(source, R.id.contacts_list_view, "field 'contactsListView'", PinnedHeaderListView.class);
        target.contactsTips = Utils.findRequiredViewAsType(source, R.id.contacts_tips, "field 'contactsTips'", TextView.class);
        target.contactsSidebar = Utils.findRequiredViewAsType(source, R.id.contacts_sidebar, "field 'contactsSidebar'", SideBar.class);
        target.emptyStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'emptyStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        ContactsFragment target = this.target;
        // A second unbind throws here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.contactsListView = null;
        target.contactsTips = null;
        target.contactsSidebar = null;
        target.emptyStub = null;
    }
}
