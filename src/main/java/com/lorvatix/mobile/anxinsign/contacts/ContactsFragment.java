/*
 * Shows the contact list with a search box, a letter sidebar and an empty-state placeholder, and
 * passes user actions to the hosting context, which must implement Listener. Views are bound in
 * onCreateView and released in onDestroyView. Search text flows through queryPublisher, is
 * debounced and then forwarded as onSearch, while clearing the box fires onSearchCleared at once.
 * Contact data is pushed in from outside through showContacts and updateSidebar, which fill the
 * adapter and switch between the list and the empty view.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.ContactAdapter;
import com.lorvatix.mobile.anxinsign.ui.view.PinnedHeaderListView;
import com.lorvatix.mobile.anxinsign.ui.view.SideBar;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ContactsFragment extends AppFragment {
    public interface Listener {
        void onContactSelected(ContactInfo3 contactInfo);

        void onCreateContact();

        void onSearch(String query);

        void onSearchCleared();
    }

    /**
     * A BehaviorSubject replays its latest query to each new subscriber, so after the view is
     * recreated the new subscription in setupSearch forwards the last non-empty query again.
     */
    private final io.reactivex.subjects.BehaviorSubject<String> queryPublisher = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Starts as an empty Disposable so setupSearch and onDestroyView can check and dispose it
     * before any real subscription exists.
     */
    private io.reactivex.disposables.Disposable searchDisposable = io.reactivex.disposables.Disposables.empty();

    /**
     * Set in onAttach and nulled in onDetach, and every callback checks it for null together with
     * isAdded before use.
     */
    private Listener listener;

    @BindView(R.id.input_edit_search)
    SearchView searchView;
    @BindView(R.id.contacts_list_view)
    PinnedHeaderListView contactsListView;
    @BindView(R.id.contacts_tips)
    TextView contactsTips;
    @BindView(R.id.contacts_sidebar)
    SideBar contactsSidebar;
    @BindView(R.id.empty_stub)
    ViewStub emptyStub;

    /**
     * Recreated by setupList on each onCreateView, and both showContacts and updateSidebar replace
     * its data.
     */
    ContactAdapter adapter;

    private Unbinder unbinder;

    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting context must implement Listener, and a failed cast is rethrown with a
            // message naming that context.
            listener = (Listener) context;
        } catch (ClassCastException cause) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.contacts);
        // Without this, onCreateOptionsMenu is not called and the create item never appears.
        setHasOptionsMenu(true);
        View page = inflater.inflate(R.layout.fragment_contacts_list, container, false);
        // Binding has to come before setupSearch and setupList because both use the bound views,
        // and the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, page);
        setupSearch();
        setupList();
        return page;
    }

    private void setupSearch() {
        // Zeroes the left margin of the SearchView's inner edit frame, found by its
        // search_edit_frame id.
        LinearLayout searchEditFrame = searchView.findViewById(R.id.search_edit_frame);
        ((LinearLayout.LayoutParams) searchEditFrame.getLayoutParams()).leftMargin = 0;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query goes through the same debounced path as typed text.
                queryPublisher.onNext(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every change, including empty text, is published. The filter later drops the
                // empty value, and the clear is reported directly here instead.
                queryPublisher.onNext(query);
                if (StringUtils.isEmpty((CharSequence) query)) {
                    notifySearchCleared();
                }
                return true;
            }
        });

        // Disposes any earlier search subscription before replacing it, so repeated calls never
        // leave two alive. The new chain waits 500 ms with no newer query before emitting: quickly
        // typing 'a', 'ab', 'abc' forwards only 'abc', on the main thread.
        if (!searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        // Debounce typed queries and only forward non-empty ones
        searchDisposable = queryPublisher.throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                .filter((input) -> input.length() > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifySearch, RxUtils.errorConsumer());
    }

    private void setupList() {
        // Clicks go through onContactSelected, so the listener and isAdded checks apply to them.
        adapter = ContactAdapter.createClickable(contact -> {
            onContactSelected(contact);
        });
        contactsListView.setAdapter(adapter);

        contactsSidebar.setOnBarTextListener(new SideBar.OnBarTextListener() {
            @Override
            public void onBarTextSelected(String selection) {
                // Shows the touched letter as an overlay tip and scrolls the list to the position
                // the adapter reports for that letter.
                contactsTips.setText(selection);
                contactsTips.setVisibility(View.VISIBLE);
                int position = adapter.getPositionForLetter(selection);
                contactsListView.setSelection(position);
            }

            @Override
            public void onTouchReleased() {
                // INVISIBLE hides the tip but keeps its layout space.
                contactsTips.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void onContactSelected(ContactInfo3 contact) {
        // Forwards only while a listener is set and isAdded() holds.
        if (listener != null && this.isAdded()) {
            listener.onContactSelected(contact);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. Disposing stops search callbacks until the next
        // onCreateView subscribes again.
        unbinder.unbind();
        if (!searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.contact_create, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items go to the superclass. The create item is consumed, returning true, even when
        // no listener is attached.
        if (item.getItemId() != R.id.contact_create) {
            return super.onOptionsItemSelected(item);
        }
        if (listener != null && this.isAdded()) {
            listener.onCreateContact();
        }
        return true;
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // Android passes true here when the fragment becomes hidden, so this re-applies the
        // contacts status text when it is shown again.
        if (!isVisibleToUser) {
            showStatusRes(R.string.contacts);
        }
    }

    void showContacts(List<ContactInfo3> contacts) {
        // The adapter is filled first, and an empty list then hides the search box, list and
        // sidebar in favour of the placeholder.
        adapter.setContacts(contacts);

        if (contacts.size() == 0) {
            showEmptyState();
        } else {
            showContentState();
        }
    }

    void updateSidebar(List<ContactInfo3> contacts) {
        // Also replaces the adapter data, but only toggles the sidebar, leaving the search box and
        // empty view as they are.
        adapter.setContacts(contacts);
        contactsSidebar.setVisibility(contacts.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void notifySearch(String query) {
        if (listener != null && ContactsFragment.this.isAdded()) {
            listener.onSearch(query);
        }
    }

    private void notifySearchCleared() {
        if (listener != null && ContactsFragment.this.isAdded()) {
            listener.onSearchCleared();
        }
    }

    private void showEmptyState() {
        searchView.setVisibility(View.GONE);
        contactsListView.setVisibility(View.GONE);
        contactsSidebar.setVisibility(View.GONE);
        // A ViewStub keeps a parent only until its first inflate replaces it. After that,
        // setVisibility on the stub is applied to the inflated view.
        if (emptyStub.getParent() != null) {
            emptyStub.inflate();
        } else {
            emptyStub.setVisibility(View.VISIBLE);
        }
    }

    private void showContentState() {
        searchView.setVisibility(View.VISIBLE);
        contactsListView.setVisibility(View.VISIBLE);
        contactsSidebar.setVisibility(View.VISIBLE);
        // Acts only once the stub has been inflated, so an uninflated stub is never inflated just
        // to be hidden.
        if (emptyStub.getParent() == null) {
            emptyStub.setVisibility(View.GONE);
        }
    }
}
