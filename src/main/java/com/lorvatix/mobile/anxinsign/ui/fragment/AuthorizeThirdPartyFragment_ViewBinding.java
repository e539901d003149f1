/*
 * Binds AuthorizeThirdPartyFragment's list, two inputs and search button by id, and connects their
 * events. Each input gets its own TextWatcher whose onTextChanged calls onInputChanged. The search
 * button gets a debounced click listener that calls onSearchClicked. The watchers and their views
 * are kept in fields because unbind must remove the same watcher instances it added. unbind nulls
 * the fragment's four view fields, detaches both watchers and the click listener, and throws if it
 * is run a second time.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class AuthorizeThirdPartyFragment_ViewBinding implements Unbinder {
    private AuthorizeThirdPartyFragment target;

    private View viewPlatformName;
    /**
     * Stored because removeTextChangedListener matches by instance; a newly created watcher would
     * not remove this one.
     */
    private TextWatcher platformNameTextWatcher;
    private View viewPlatformId;
    private TextWatcher platformIdTextWatcher;
    private View viewSearch;

    public AuthorizeThirdPartyFragment_ViewBinding(final AuthorizeThirdPartyFragment target, View source) {
        this.target = target;

        View view;
        target.addAuthorizationListView = Utils.findRequiredViewAsType(source, R.id.recycler_view_add_authorization, "field 'addAuthorizationListView'", RecyclerView.class);
        // One lookup serves both the field and the handler, so the description names both for the
        // missing-view error.
        view = Utils.findRequiredView(source, R.id.input_platform_name, "field 'editPlatformName' and method 'onInputChanged'");
        // castView checks that the view is an EditText and names the field in the error if it is
        // not.
        target.editPlatformName = Utils.castView(view, R.id.input_platform_name, "field 'editPlatformName'", EditText.class);
        viewPlatformName = view;
        platformNameTextWatcher = new TextWatcher() {
            // TextView calls this on every change, including programmatic setText, so the search
            // button follows any change in either field.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onInputChanged();
            }

            // Empty because TextWatcher requires these callbacks and only onTextChanged is bound.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(platformNameTextWatcher);
        view = Utils.findRequiredView(source, R.id.input_platform_id, "field 'editPlatformId' and method 'onInputChanged'");
        target.editPlatformId = Utils.castView(view, R.id.input_platform_id, "field 'editPlatformId'", EditText.class);
        viewPlatformId = view;
        // A separate watcher for the id field, so each one can be removed from its own view.
        platformIdTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onInputChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(platformIdTextWatcher);
        view = Utils.findRequiredView(source, R.id.search, "field 'btnSearch' and method 'onSearchClicked'");
        // The search button is both stored on the fragment and given the click handler.
        target.btnSearch = Utils.castView(view, R.id.search, "field 'btnSearch'", Button.class);
        viewSearch = view;
        // The debounced listener drops rapid repeat taps, so one quick double tap does not start
        // two searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AuthorizeThirdPartyFragment target = this.target;
        // Guards against a second unbind, which would otherwise hit null views and watchers.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addAuthorizationListView = null;
        target.editPlatformName = null;
        target.editPlatformId = null;
        target.btnSearch = null;

        ((TextView) viewPlatformName).removeTextChangedListener(platformNameTextWatcher);
        // Released only after removal; the watcher captures target and would otherwise keep the
        // fragment reachable.
        platformNameTextWatcher = null;
        viewPlatformName = null;
        ((TextView) viewPlatformId).removeTextChangedListener(platformIdTextWatcher);
        platformIdTextWatcher = null;
        viewPlatformId = null;

        // Removes the listener that captures target before the view reference is dropped.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
