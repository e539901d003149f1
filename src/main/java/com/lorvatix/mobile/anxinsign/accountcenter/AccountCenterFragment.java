/*
 * Shows the signed-in user's summary (avatar, ID or a not-authenticated label, remaining signing
 * count) and a menu of entries, each click forwarded to the hosting Listener. The visible rows, ID
 * text and notification menu depend on the account store's authentication state. updateViews and
 * updateMessageBadge can be called from outside at any time: updateViews stops when no view is
 * bound, and the badge count is kept until a menu item exists. onResume refreshes the views and
 * invalidates the menu so it is rebuilt for the current state.
 */
package com.lorvatix.mobile.anxinsign.accountcenter;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.view.BadgeDrawable;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The account center's main page. The hosting context must implement Listener, and onAttach throws
 * otherwise. Clicks are dropped while detached or when isAdded() is false.
 */
public class AccountCenterFragment extends AppFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Set in onAttach and cleared in onDetach; every click handler checks it for null before use.
     */
    private Listener listener;
    /**
     * The notification item of the current menu; null before the menu exists and when the user is
     * not authenticated.
     */
    private MenuItem actionMenuItem;
    /**
     * The last badge count received, reapplied each time the menu is rebuilt.
     */
    private int pendingMessageCount = 0;
    @BindView(R.id.image_profile)
    CircleImageView imageProfile;
    @BindView(R.id.text_authenticated)
    TextView textAuthenticated;
    @BindView(R.id.text_not_authenticated)
    TextView textNotAuthenticated;
    @BindView(R.id.layout_buying_center)
    View viewBuyingCenter;
    @BindView(R.id.layout_seal)
    View viewSeal;
    @BindView(R.id.text_id)
    TextView textId;
    @BindView(R.id.text_left_time)
    TextView textSignableTimes;

    public static AccountCenterFragment newInstance() {
        return new AccountCenterFragment();
    }

    /**
     * The menu icon must be a LayerDrawable, since it is cast before BadgeDrawable writes the
     * count into it.
     */
    public void updateMessageBadge(int pendingMessageCount) {
        // Counts that arrive before the menu is created are kept and applied in
        // onCreateOptionsMenu.
        // keep the count so a recreated menu shows the latest value
        this.pendingMessageCount = pendingMessageCount;
        if (actionMenuItem != null) {
            LayerDrawable icon = (LayerDrawable) this.actionMenuItem.getIcon();
            BadgeDrawable.setBadgeCount(getActivity(), icon, pendingMessageCount);
        }
    }

    /**
     * Rethrows the cast failure with a message naming the context, so a host that lacks Listener
     * fails at attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * setHasOptionsMenu makes the host call onCreateOptionsMenu for this page; the status title is
     * set on each view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        showStatusRes(R.string.personal_center);

        View root = inflater.inflate(R.layout.fragment_account_center, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * The item is cleared first so a count never goes to an item from an earlier menu. The menu
     * and badge appear only for authenticated users, and the stored count is applied right after
     * inflating.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        actionMenuItem = null;
        if (accountStore.isAuthenticated()) {
            inflater.inflate(R.menu.menu_account_center, menu);
            actionMenuItem = menu.findItem(R.id.action_notification);
            updateMessageBadge(pendingMessageCount);
        }
    }

    /**
     * The notification item is reported as handled even when the listener is missing, so it never
     * reaches the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_notification) {
            if (listener != null && isAdded()) {
                listener.openNotifications();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ButterKnife's unbind sets the bound view fields to null, which makes later updateViews calls
     * return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Invalidating the options menu rebuilds it, so signing in or out while away shows or hides
     * the notification item.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadAvatar(imageProfile);
        updateViews();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * When the page becomes visible again after another page is hidden over it, only the title and
     * avatar are refreshed; the other views wait for the next resume or updateViews call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showStatusRes(R.string.personal_center);
            loadAvatar(imageProfile);
        }
    }

    @OnClick(R.id.layout_my_info)
    public void onMyInfoClicked() {
        if (listener != null && isAdded()) {
            listener.openMyInfo();
        }
    }

    @OnClick(R.id.layout_contacts)
    public void onContactsClicked() {
        if (listener != null && isAdded()) {
            listener.onContactsRequested();
        }
    }

    @OnClick(R.id.layout_my_qrcode)
    public void onQrcodeClicked() {
        if (listener != null && isAdded()) {
            listener.onQrcodeRequested();
        }
    }

    @OnClick(R.id.layout_my_cert)
    public void onMyCertClicked() {
        if (listener != null && isAdded()) {
            listener.onMyCertRequested();
        }
    }

    @OnClick(R.id.layout_buying_center)
    public void onBuyingCenterClicked() {
        if (listener != null && isAdded()) {
            listener.onBuyingCenterRequested();
        }
    }

    @OnClick(R.id.layout_seal)
    public void onSealManagementClicked() {
        if (listener != null && isAdded()) {
            listener.openSealManagement();
        }
    }

    @OnClick(R.id.layout_authentication_center)
    public void onAuthenticationCenterClicked() {
        if (listener != null && isAdded()) {
            listener.openAuthenticationCenter();
        }
    }

    @OnClick(R.id.layout_account_security)
    public void onAccountSecurityClicked() {
        if (listener != null && isAdded()) {
            listener.onAccountSecurityRequested();
        }
    }

    @OnClick(R.id.layout_system_setting)
    public void onSystemSettingClicked() {
        if (listener != null && isAdded()) {
            listener.onSystemSettingRequested();
        }
    }

    @OnClick(R.id.layout_customer_service)
    public void onCustomerServiceClicked() {
        if (listener != null && isAdded()) {
            listener.onCustomerServiceRequested();
        }
    }

    @OnClick(R.id.layout_about)
    public void onAboutClicked() {
        if (listener != null && isAdded()) {
            listener.onAboutRequested();
        }
    }

    @OnClick(R.id.layout_quit)
    public void onSafeQuitClicked() {
        if (listener != null && isAdded()) {
            listener.onSafeQuitRequested();
        }
    }

    @OnClick(R.id.text_authenticate)
    public void onAuthenticateClicked() {
        if (listener != null && isAdded()) {
            listener.onAuthenticateRequested();
        }
    }

    /**
     * The buying center field doubles as the bound-view check: null means no view, so nothing is
     * updated.
     */
    public void updateViews() {
        if (viewBuyingCenter == null) {
            return;
        }

        final boolean authenticated = accountStore.isAuthenticated();
        viewBuyingCenter.setVisibility(authenticated ? View.VISIBLE : View.GONE);
        viewSeal.setVisibility(authenticated ? View.VISIBLE : View.GONE);

        textId.setText(authenticated ? accountStore.getUserId()
                : getString(R.string.not_authenticated));

        textAuthenticated.setVisibility(authenticated ? View.VISIBLE : View.GONE);
        textNotAuthenticated.setVisibility(!authenticated ? View.VISIBLE : View.GONE);

        // Example: with signableTimes 12, times is "12" and the accent colour covers indices 4 to
        // 6 of the formatted text.
        final int signableTimes = accountStore.getSignableTimes();
        String times = Integer.toString(signableTimes);
        String signTimes = getString(R.string.sign_left_times, signableTimes);
        SpannableStringBuilder builder = new SpannableStringBuilder(signTimes);
        // highlight the number, which starts at index 4 of the text
        builder.setSpan(new CharacterStyle() {
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            }
        }, 4, 4 + times.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textSignableTimes.setText(builder);
    }

    /**
     * Implemented by AccountCenterActivity, which forwards most of these calls to its presenter.
     */
    public interface Listener {
        void openMyInfo();

        void onContactsRequested();

        void onQrcodeRequested();

        void onMyCertRequested();

        void onBuyingCenterRequested();

        void onAccountSecurityRequested();

        void onSystemSettingRequested();

        void onCustomerServiceRequested();

        void onAboutRequested();

        void onSafeQuitRequested();

        void onAuthenticateRequested();

        void openNotifications();

        void openSealManagement();

        void openAuthenticationCenter();
    }
}
