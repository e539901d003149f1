/*
 * Shows third-party platform bindings in a RecyclerView, one row per ThirdPartyBinding with its
 * name, its id and either an authorize button or an already-authorized label. updateItems replaces
 * the list and lets DiffUtil work out the row changes. Each view holder reads the adapter's
 * current items list when it is bound or clicked. A tap on authorize passes that row's binding to
 * the AuthorizeListener given at construction.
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

public class AuthorizeThirdPartyAdapter extends RecyclerView.Adapter<AuthorizeThirdPartyAdapter.AuthorizeThirdPartyViewHolder> {
    private final Context context;
    private final AuthorizeListener listener;
    private List<ThirdPartyBinding> items = new ArrayList<>();

    public AuthorizeThirdPartyAdapter(Context context, AuthorizeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach the adapter without any
     * change notification.
     */
    public List<ThirdPartyBinding> getItems() {
        return items;
    }

    /**
     * A null list is ignored and the old rows stay.
     */
    public void updateItems(List<ThirdPartyBinding> newItems) {
        if (newItems == null) {
            return;
        }

        // The old list is kept only for the diff. The field is switched to newItems first, so rows
        // rebound during dispatch read the new list.
        List<ThirdPartyBinding> oldItems = items;
        this.items = newItems;

        // calculateDiff runs on the calling thread, so a long list blocks that thread until the
        // diff is done.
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
                // Rows match when StringUtils.isEqual holds for the two whole items. Matched rows
                // count as unchanged only when both platId and platName agree; isBind is not
                // compared.
                return StringUtils.isEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                ThirdPartyBinding oldItem = oldItems.get(oldItemPosition);
                ThirdPartyBinding newItem = newItems.get(newItemPosition);
                return StringUtils.isEqual(oldItem.platId, newItem.platId)
                        && StringUtils.isEqual(oldItem.platName, newItem.platName);
            }
        }).dispatchUpdatesTo(this);
    }

    @Override
    public AuthorizeThirdPartyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_authorization, parent, false);
        return new AuthorizeThirdPartyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuthorizeThirdPartyViewHolder holder, int position) {
        // Guards against a position beyond the current list.
        if (position >= items.size()) {
            return;
        }
        holder.bindItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface AuthorizeListener {
        void authorize(ThirdPartyBinding thirdPartyBinding);
    }

    /**
     * Non-static, so it can reach the adapter's items and listener.
     */
    public class AuthorizeThirdPartyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_platform_name)
        TextView textPlatformName;
        @BindView(R.id.text_platform_id)
        TextView textPlatformId;
        @BindView(R.id.text_authorize)
        TextView textAuthorize;
        @BindView(R.id.text_already_authorized)
        TextView textAlreadyAuthorized;

        public AuthorizeThirdPartyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(ThirdPartyBinding item) {
            textPlatformName.setText(item.platName);
            textPlatformId.setText(item.platId);
            // isBind must be non-null. The value "0" shows the authorize button; any other value
            // shows the already-authorized label.
            if (item.isBind.equals("0")) {
                textAuthorize.setVisibility(View.VISIBLE);
                textAlreadyAuthorized.setVisibility(View.GONE);
            } else {
                textAuthorize.setVisibility(View.GONE);
                textAlreadyAuthorized.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.text_authorize)
        public void onAuthorize() {
            // getAdapterPosition is NO_POSITION while the row is being removed or a layout is
            // pending, so such clicks are dropped.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.authorize(items.get(position));
            }
        }
    }
}
