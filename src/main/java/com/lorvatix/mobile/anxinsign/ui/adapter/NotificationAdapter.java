/*
 * Shows push messages in a list with an optional multi-select edit mode. Selection lives on each
 * PushMessage in its clicked flag, so setEditMode, selectAll, the row tap handler and
 * getSelectedItems share the items' own state rather than a separate set. Each ViewHolder is an
 * inner class and reads the adapter's editMode and listener directly, and every mode or selection
 * change made by the adapter calls notifyDataSetChanged so rows rebind their checkbox.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount is 0 before setItems; setItems stores the caller's list
     * reference in place of this one.
     */
    private List<PushMessage> items = new ArrayList<>();
    private final NotificationActionListener listener;
    private boolean editMode;

    public NotificationAdapter(NotificationActionListener listener) {
        this.listener = listener;
    }

    public void selectAll() {
        for (PushMessage item : items) {
            item.clicked = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Entering edit mode clears every selection so a new session starts with nothing checked;
     * leaving it keeps the flags, which getSelectedItems still reports. Setting the current mode
     * again returns early without a redraw.
     */
    public void setEditMode(boolean editMode) {
        if (this.editMode == editMode) {
            return;
        }
        this.editMode = editMode;
        if (editMode) {
            for (PushMessage item : items) {
                item.clicked = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current items stay shown.
     */
    public void setItems(List<PushMessage> items) {
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Builds a new list of the items whose clicked flag is set, in adapter order; with nothing
     * selected it is empty.
     */
    public List<PushMessage> getSelectedItems() {
        List<PushMessage> res = new ArrayList<>();
        for (PushMessage item : items) {
            if (item.clicked) {
                res.add(item);
            }
        }
        return res;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface NotificationActionListener {
        void onItemClicked(PushMessage item);

        void onItemLongClicked();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_description)
        TextView textDesc;
        @BindView(R.id.text_time)
        TextView textTime;

        @BindView(R.id.check_notification)
        CheckBox checkNotification;

        @BindColor(R.color.color_gray)
        int hasReadColor;
        @BindColor(R.color.color_desc)
        int descColor;
        @BindColor(R.color.color_text)
        int titleColor;
        @BindColor(R.color.color_notification_time)
        int timeColor;

        PushMessage item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The checkbox is set from item.clicked on every bind so a recycled holder never keeps the
         * previous row's check.
         */
        public void bind(PushMessage item) {
            this.item = item;
            checkNotification.setVisibility(editMode ? View.VISIBLE : View.GONE);
            checkNotification.setChecked(item.clicked);

            // Read messages draw title, description and time in one gray; unread ones use a
            // separate color for each text.
            if (item.read) {
                textTitle.setTextColor(hasReadColor);
                textDesc.setTextColor(hasReadColor);
                textTime.setTextColor(hasReadColor);
            } else {
                textTitle.setTextColor(titleColor);
                textDesc.setTextColor(descColor);
                textTime.setTextColor(timeColor);
            }

            textTitle.setText(item.title);
            textDesc.setText(item.content);
            textTime.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", item.receivedAt));
        }

        @OnClick(R.id.layout_notification)
        public void onNotificationClicked() {
            // In edit mode a tap flips the checkbox and copies its new state into item.clicked so
            // getSelectedItems sees it; otherwise the tap goes to the listener, and nothing
            // happens if the listener is null.
            if (editMode) {
                checkNotification.setChecked(!checkNotification.isChecked());
                item.clicked = checkNotification.isChecked();
            } else if (listener != null) {
                listener.onItemClicked(item);
            }
        }

        @OnLongClick(R.id.layout_notification)
        public boolean onNotificationLongClicked() {
            if (listener != null) {
                listener.onItemLongClicked();
            }
            // Always true, so the long press is consumed even with no listener and is not followed
            // by a click.
            return true;
        }
    }
}
