/*
 * Keeps its own copy of the authorization list, so data the host pushes before or after the view
 * exists still reaches the adapter. A tap on an item's cancel or on the add entry is only
 * forwarded to the host. The list itself changes only when the host calls back.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ThirdPartyBinding;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.ShowAuthorizedThirdPartyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Authentication-center screen for a user with real-name authentication: the platforms the
 * account is authorized on, each with a cancel action, and an entry to authorize another. The host
 * must implement RealNameAuthenticationCenterListener; asked for the list when the screen is made,
 * it pushes it through showAuthorizations, and a cancelled one through removeAuthorization.
 */
public class RealNameAuthenticationCenterFragment extends AppFragment
        implements ShowAuthorizedThirdPartyAdapter.OnCancelAuthorizationListener {

    /**
     * The fragment's list of record; each setItems call hands the adapter a separate copy, so
     * changing one does not change the other.
     */
    private final List<ThirdPartyBinding> authorizations = new ArrayList<>();
    private ShowAuthorizedThirdPartyAdapter adapter;
    private RealNameAuthenticationCenterListener listener;

    public interface RealNameAuthenticationCenterListener {
        void openAuthorizationCenter();

        void cancelAuthorization(ThirdPartyBinding authorization);

        void loadAuthorizations();
    }

    public static RealNameAuthenticationCenterFragment newInstance() {
        return new RealNameAuthenticationCenterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a RealNameAuthenticationCenterListener fails at attach time
            // instead of on the first callback.
            listener = (RealNameAuthenticationCenterListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the tap handlers check it, so a late tap after detach does nothing.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showStatusRes(R.string.authentication_center);
        View view = inflater.inflate(R.layout.fragment_real_name_authentication_center, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_authorizations);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ShowAuthorizedThirdPartyAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        // Fills the new adapter with whatever the host pushed earlier, e.g. when the view is
        // created again, before the fresh load below answers.
        adapter.setItems(new ArrayList<>(authorizations));
        view.findViewById(R.id.add_authorization).setOnClickListener(v -> onAddAuthorization());
        // Asks the host for the list each time the view is created; the answer comes back through
        // showAuthorizations.
        listener.loadAuthorizations();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A screen that was hidden and shown again does not pass through onCreateView, so its
        // title is set again here.
        if (!hidden) {
            showStatusRes(R.string.authentication_center);
        }
    }

    public void showAuthorizations(List<ThirdPartyBinding> items) {
        authorizations.clear();
        authorizations.addAll(items);
        // Before the view exists the items are only stored; onCreateView hands them to the
        // adapter.
        if (adapter != null) {
            adapter.setItems(new ArrayList<>(authorizations));
        }
    }

    public void removeAuthorization(ThirdPartyBinding authorization) {
        // Removes by equals(), the first match only; the adapter is given the same object to
        // remove.
        authorizations.remove(authorization);
        if (adapter != null) {
            adapter.removeItem(authorization);
        }
    }

    @Override
    public void onCancel(ThirdPartyBinding thirdPartyBinding) {
        if (listener != null && isAdded()) {
            listener.cancelAuthorization(thirdPartyBinding);
        }
    }

    private void onAddAuthorization() {
        if (listener != null && isAdded()) {
            listener.openAuthorizationCenter();
        }
    }
}
