/*
 * Shows the notification list and lets the user select items, then delete or mark them read from a
 * bottom sheet. Every action goes to the hosting activity through Listener, which the activity
 * must implement or attach fails. The bottom sheet expands in selection mode and hides otherwise,
 * and the list's bottom margin follows it so that the sheet does not cover the last rows. An
 * actionPending flag lets a single item tap through until the activity clears it or the fragment
 * resumes.
 */
package com.lorvatix.mobile.anxinsign.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.NotificationAdapter;
import com.lorvatix.mobile.anxinsign.util.HorizontalDivider;
import com.lorvatix.mobile.anxinsign.util.UserLockBottomSheetBehavior;

import java.util.List;

public class NotificationFragment extends AppFragment implements
        NotificationAdapter.NotificationActionListener {

    @BindView(R.id.stub) ViewStub stub;
    @BindView(R.id.recycler_view) RecyclerView notificationListView;
    @BindView(R.id.bottom_sheet) View bottomSheet;
    /**
     * Set only once the ViewStub has been inflated; before that it stays null.
     */
    View emptyView;

    NotificationAdapter adapter;
    UserLockBottomSheetBehavior bottomSheetBehavior;

    private Unbinder unbinder;
    /**
     * Blocks further item taps while a delete is in flight. It is reset by clearPendingAction,
     * onResume and each new view creation.
     */
    private boolean actionPending;

    private NotificationFragment.Listener listener;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Listener; otherwise the cast error is rethrown with the
        // context in the message.
        try {
            listener = (Listener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString()
                    + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, which is why each use below checks listener for null.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        showStatusRes(R.string.notification_center);
        View view = inflater.inflate(R.layout.fragment_notification, container,
                false);
        unbinder = ButterKnife.bind(this, view);
        actionPending = false;
        adapter = new NotificationAdapter(this);
        notificationListView.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        notificationListView.setLayoutManager(mLayoutManager);
        HorizontalDivider divider = new HorizontalDivider(getContext());
        notificationListView.addItemDecoration(divider);
        // The cast assumes the layout declares UserLockBottomSheetBehavior on the sheet;
        // BottomSheetBehavior.from returns whatever behavior the layout set.
        bottomSheetBehavior = (UserLockBottomSheetBehavior) BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only the expanded state changes layout. The list gets a bottom margin equal to
                // the sheet height, so a 120px sheet gives a 120px margin and the last rows stay
                // visible. Collapsing or hiding leaves the margin alone, and hideBottomSheet
                // resets it.
                int height = bottomSheet.getHeight();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)
                        NotificationFragment.this.notificationListView.getLayoutParams();
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        marginLayoutParams.bottomMargin = height;
                        NotificationFragment.this.notificationListView.requestLayout();
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    default:
                }
            }
        });
        // The sheet starts hidden; it is expanded only when a long click enters selection mode.
        hideBottomSheet();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading is requested once the view exists, because the results come back through
        // showNotifications, which writes to the adapter and the stub.
        if (listener != null) {
            listener.loadNotifications();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.actionPending = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showStatusRes(R.string.notification_center);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_setting, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_setting) {
            // The menu item is consumed even when no listener is attached, so the activity never
            // sees it.
            if (listener != null && isAdded()) {
                listener.openSettings();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void selectAll() {
        adapter.selectAll();
    }

    public void showNotifications(List<PushMessage> messages) {
        // The adapter gets the list even when it is empty; the empty view is shown or hidden
        // afterwards according to size.
        adapter.setItems(messages);
        if (messages.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    public void expandBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Hides the sheet and resets the list margin set on expansion, and calls requestLayout only if
     * the margin was non-zero.
     */
    public void hideBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) notificationListView.getLayoutParams();
        if (marginLayoutParams.bottomMargin != 0) {
            marginLayoutParams.bottomMargin = 0;
            notificationListView.requestLayout();
        }
    }

    public boolean isBottomSheetExpanded() {
        return bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    @Override
    public void onItemLongClicked() {
        setSelectionMode(true);
    }

    public void clearPendingAction() {
        actionPending = false;
    }

    @Override
    public void onItemClicked(PushMessage item) {
        // Only the first tap goes through until actionPending is cleared; that tap is sent as
        // deleteNotification for the tapped item.
        if (listener != null && isAdded() && !actionPending) {
            actionPending = true;
            listener.deleteNotification(item);
        }
    }

    @OnClick(R.id.bottom_delete)
    public void deleteNotifications() {
        // With nothing selected the user sees a message, and selection mode stays on so they can
        // still pick items.
        if (adapter.getSelectedItems().size() == 0) {
            showProgress(R.string.no_selected_message);
            return;
        }
        // Selection mode is left before the selected items are read and passed on as an array.
        setSelectionMode(false);
        if (listener != null && isAdded()) {
            listener.deleteSelected(adapter.getSelectedItems()
                    .toArray(new PushMessage[0]));
        }
    }

    @OnClick(R.id.bottom_read)
    public void readNotifications() {
        if (adapter.getSelectedItems().size() == 0) {
            showProgress(R.string.no_selected_message);
            return;
        }
        setSelectionMode(false);
        if (listener != null && isAdded()) {
            listener.markAsRead(adapter.getSelectedItems().toArray(new PushMessage[0]));
        }
    }

    /**
     * Enters or leaves selection mode in four places at once: the activity's toolbars, the bottom
     * sheet, the options menu (hidden while selecting) and the adapter's edit mode. The cast
     * assumes the host is NotificationActivity.
     */
    public void setSelectionMode(boolean isSelection) {
        ((NotificationActivity) getActivity()).setSelectionMode(isSelection);
        if (isSelection) {
            expandBottomSheet();
            setHasOptionsMenu(false);
        } else {
            hideBottomSheet();
            setHasOptionsMenu(true);
        }
        adapter.setEditMode(isSelection);
    }

    private void showEmptyView() {
        // A ViewStub has a parent only until it is inflated, so the first call inflates the empty
        // layout and later calls just make it visible again.
        if (stub.getParent() != null) {
            emptyView = stub.inflate();
        } else {
            stub.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        // Acts only after inflation; before that nothing is on screen to hide.
        if (stub.getParent() == null) {
            stub.setVisibility(View.GONE);
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must be implemented by the host activity; onAttach enforces this with a cast.
     */
    public interface Listener {

        void loadNotifications();

        void deleteNotification(PushMessage message);

        void markAsRead(PushMessage... notification);

        void openSettings();

        void deleteSelected(PushMessage... messages);
    }

}
