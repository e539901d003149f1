/*
 * Provides a screen for searching third-party platforms by name or id and choosing one to
 * authorize. The hosting activity must implement AuthorizeListener: onAttach casts to it and
 * onDetach drops it. A search tap hides the keyboard, empties the current list and sends the two
 * inputs to the host, with empty fields sent as null. The host returns results through
 * updateItems. A tap on a row reaches authorize through the adapter, which passes on the row's
 * platId. The search button starts disabled and is enabled only while at least one input has text.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ThirdPartyBinding;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.AuthorizeThirdPartyAdapter;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.HorizontalDivider;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import java.util.List;

public class AuthorizeThirdPartyFragment extends AppFragment implements AuthorizeThirdPartyAdapter.AuthorizeListener {
    @BindView(R.id.input_platform_name)
    EditText editPlatformName;
    @BindView(R.id.input_platform_id)
    EditText editPlatformId;
    @BindView(R.id.search)
    Button btnSearch;
    @BindView(R.id.recycler_view_add_authorization)
    RecyclerView addAuthorizationListView;
    private Unbinder unbinder;
    /**
     * Set in onAttach and cleared in onDetach; every callback checks it and isAdded before use.
     */
    private AuthorizeListener listener;

    private AuthorizeThirdPartyAdapter adapter;

    public interface AuthorizeListener {
        void onPlatformSelected(String platformId);

        void onSearch(String name, String id);
    }

    public static AuthorizeThirdPartyFragment newInstance() {
        return new AuthorizeThirdPartyFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the activity does not implement AuthorizeListener, this fails at attach time
            // instead of at the first search or row tap.
            listener = (AuthorizeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void authorize(ThirdPartyBinding data) {
        // Skips the callback when the fragment is detached, for example when an adapter click
        // arrives late.
        if (listener != null && isAdded()) {
            String platformId = data.platId;
            listener.onPlatformSelected(platformId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.add_authorization);

        View root = inflater.inflate(R.layout.fragment_authorization, container, false);
        unbinder = ButterKnife.bind(this, root);

        // The fragment passes itself as the adapter's listener, so row taps come back into
        // authorize.
        adapter = new AuthorizeThirdPartyAdapter(getContext(), this);

        addAuthorizationListView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        addAuthorizationListView.setLayoutManager(linearLayoutManager);
        HorizontalDivider horizontalDivider = new HorizontalDivider(getContext());

        addAuthorizationListView.addItemDecoration(horizontalDivider);

        // Stays disabled until onInputChanged finds text in either field.
        btnSearch.setEnabled(false);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the text watchers and click listener added in
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.search)
    public void onSearchClicked() {
        if (listener == null || !isAdded()) {
            return;
        }

        DeviceUtils.hideKeyboard(getActivity());

        // Old results are removed and the list is redrawn before the new search is sent.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();

        String name;
        String id;
        // An empty field is sent as null. For example, name "" and id "42" produce onSearch(null,
        // "42").
        if (editPlatformName.getText().toString().equals("")) {
            name = null;
        } else {
            name = editPlatformName.getText().toString();
        }
        if (editPlatformId.getText().toString().equals("")) {
            id = null;
        } else {
            id = editPlatformId.getText().toString();
        }
        listener.onSearch(name, id);
    }

    @OnTextChanged({R.id.input_platform_name, R.id.input_platform_id})
    public void onInputChanged() {
        String name = editPlatformName.getText().toString();
        String id = editPlatformId.getText().toString();

        // The button is enabled when either field has text. For example, name "" and id "7"
        // enables it, and clearing both disables it again.
        if (StringUtils.isEmpty(name) && StringUtils.isEmpty(id)) {
            btnSearch.setEnabled(false);
        } else {
            btnSearch.setEnabled(true);
        }
    }

    /**
     * Called by the host with search results; adapter exists only after onCreateView has run.
     */
    public void updateItems(List<ThirdPartyBinding> data) {
        adapter.updateItems(data);
    }

}
