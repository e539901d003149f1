/*
 * Lists authorized third-party platform bindings; each row shows the platform name and id and has
 * a cancel control. setItems replaces the whole list and animates the change with DiffUtil, while
 * removeItem drops one entry in place. A cancel click only reports the entry at the holder's
 * current adapter position to the listener. Nothing is removed until the caller invokes
 * removeItem.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ThirdPartyBinding;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowAuthorizedThirdPartyAdapter extends RecyclerView.Adapter<ShowAuthorizedThirdPartyAdapter.ShowAuthorizedThirdPartyViewHolder> {

    /**
     * Starts empty, so the first setItems diffs against an empty list and every entry arrives as
     * an insertion.
     */
    private List<ThirdPartyBinding> items = new ArrayList<>();
    private final Context context;
    private final OnCancelAuthorizationListener listener;

    public ShowAuthorizedThirdPartyAdapter(Context context, OnCancelAuthorizationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<ThirdPartyBinding> items) {
        if (items == null) {
            return;
        }
        // The old list is captured before the field is replaced, because the diff callback needs
        // both lists after the swap.
        final List<ThirdPartyBinding> oldItems = this.items;
        final List<ThirdPartyBinding> newItems = items;
        // The caller's list becomes the backing list, so removeItem later removes from that same
        // object.
        this.items = items;
        // calculateDiff runs on the calling thread. dispatchUpdatesTo then sends the insert,
        // remove, move and change notifications for the swap.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Row identity is decided by StringUtils.isEqual on the whole entries.
                // areContentsTheSame is only consulted for pairs this accepts.
                return StringUtils.isEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                ThirdPartyBinding o1 = oldItems.get(oldItemPosition);
                ThirdPartyBinding o2 = newItems.get(newItemPosition);
                // A matched row is redrawn only when its platform id or name differs.
                return StringUtils.isEqual(o1.platId, o2.platId) &&
                        StringUtils.isEqual(o1.platName, o2.platName);
            }
        }).dispatchUpdatesTo(this);
    }


    public void removeItem(ThirdPartyBinding participant) {
        // indexOf matches by equals, so the argument must equal an entry in the current list.
        int pos = items.indexOf(participant);
        if (pos == -1) {
            return;
        }
        items.remove(pos);
        notifyItemRemoved(pos);
    }


    @Override
    public ShowAuthorizedThirdPartyViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_authorization, parent, false);
        return new ShowAuthorizedThirdPartyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowAuthorizedThirdPartyViewHolder holder, int position) {
        // Skips a bind request for a position beyond the current list.
        if (position >= items.size()) {
            return;
        }
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ShowAuthorizedThirdPartyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_platform_name)
        TextView textPlatformName;

        @BindView(R.id.text_platform_id)
        TextView textPlatformId;


        public ShowAuthorizedThirdPartyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bind(ThirdPartyBinding item) {
            textPlatformName.setText(item.platName);
            textPlatformId.setText(item.platId);
        }

        @OnClick(R.id.text_cancel_authorization)
        public void onCancelAuthorization() {
            if (listener != null) {
                int position = getAdapterPosition();
                // With no current adapter position there is no entry to report, so the click is
                // dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ThirdPartyBinding participant = items.get(position);
                listener.onCancel(participant);
            }
        }
    }

    public interface OnCancelAuthorizationListener {
        void onCancel(ThirdPartyBinding thirdPartyBinding);
    }
}
