/*
 * Shows purchasable packages as a single-choice list and keeps the choice as an index. setItems
 * loads or updates ProductInfo entries, bindTimesViewHolder marks the row at selectedPosition and
 * installs a click listener, and a tap on another row moves selectedPosition and redraws all rows;
 * getSelectedItem then returns the entry at that index. Updates after the first load are diffed by
 * productCode so only changed rows are notified.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.graphics.Paint;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ProductInfo;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PurchaseTimesAdapter extends RecyclerView.Adapter {
    private List<ProductInfo> items = new ArrayList<>();
    /**
     * Starts at 0, so the first package is selected by default; setItems does not adjust it when
     * the list changes.
     */
    private int selectedPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTimesViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTimesViewHolder((PurchaseTimesViewHolder) holder, position);
    }

    public ProductInfo getSelectedItem() {
        // Returns null when the index is outside the list, for instance before any items load,
        // after a shorter list replaces a longer one, or when a tap recorded NO_POSITION (-1).
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            return items.get(selectedPosition);
        } else {
            return null;
        }
    }

    public void setItems(List<ProductInfo> items) {
        // First load: there is nothing to diff against, so the new entries are announced as one
        // inserted range.
        if (this.items.size() == 0) {
            this.items.addAll(items);
            notifyItemRangeInserted(0, items.size());
        } else {
            // The diff runs before clear because DiffCallback holds this.items itself; clearing
            // first would make it compare against an empty old list. dispatchUpdatesTo comes after
            // the refill so the adapter already reports the new size.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(this.items, items));
            this.items.clear();
            this.items.addAll(items);
            diffResult.dispatchUpdatesTo(this);
        }
    }

    public PurchaseTimesViewHolder createTimesViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_times, parent, false);
        return new PurchaseTimesViewHolder(root);
    }

    public void bindTimesViewHolder(PurchaseTimesViewHolder holder, int position) {
        holder.bind(items.get(position), position);
        holder.layoutTimes.setSelected(selectedPosition == position);
        // The listener is reinstalled on every bind so it captures the current holder, whose
        // adapter position is read only at tap time.
        holder.layoutTimes.setOnClickListener(v -> onItemClicked(holder, v));
    }

    private void onItemClicked(PurchaseTimesViewHolder holder, View v) {
        // Tapping the already-selected row does nothing; otherwise every row is rebound so both
        // the old and new rows update their selected state.
        if (selectedPosition == holder.getAdapterPosition()) {
            return;
        }
        selectedPosition = holder.getAdapterPosition();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class DiffCallback extends DiffUtil.Callback {
        private final List<ProductInfo> oldItems;
        private final List<ProductInfo> newItems;

        private DiffCallback(List<ProductInfo> oldItems, List<ProductInfo> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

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
            return StringUtils.isEqual(oldItems.get(oldItemPosition).productCode, newItems.get(newItemPosition).productCode);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents count as the same whenever the product codes match, so a matched row is not
            // rebound by the diff.
            return StringUtils.isEqual(oldItems.get(oldItemPosition).productCode, newItems.get(newItemPosition).productCode);
        }
    }

    public static class PurchaseTimesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_times)
        TextView textTimes;
        @BindView(R.id.text_price)
        TextView textPrice;
        @BindView(R.id.layout_times_price)
        View layoutTimes;
        @BindView(R.id.text_first_purchase)
        TextView textFirstPurchase;
        @BindView(R.id.image_triangle)
        ImageView imageTriangle;
        @BindView(R.id.text_old_price)
        TextView textOldPrice;

        public PurchaseTimesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Strike-through is OR-ed into the existing paint flags once per holder, so it stays
            // across rebinds.
            textOldPrice.setPaintFlags(textOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        public void bind(ProductInfo info, int position) {
            textName.setText(itemView.getContext().getString(R.string.price_package,
                    ContractUtils.numeralAt(position + 1)));
            textTimes.setText(info.productName);
            // Price value divided by 100 with two decimals, e.g. 2500 becomes 25.00, inside the
            // format_yuan string.
            textPrice.setText(itemView.getContext().getString(R.string.format_yuan,
                    String.format(Locale.CHINA, "%.02f", info.getPriceValue() * 1.0 / 100)));

            // The triangle, first-purchase label and struck old price appear together only for
            // first-purchase products; ignoredField supplies the old price text and is set only
            // then.
            imageTriangle.setVisibility(info.isFirstPurchase() ? View.VISIBLE : View.GONE);
            textFirstPurchase.setVisibility(info.isFirstPurchase() ? View.VISIBLE : View.GONE);
            textOldPrice.setVisibility(info.isFirstPurchase() ? View.VISIBLE : View.GONE);
            if (info.isFirstPurchase()) {
                textOldPrice.setText(info.ignoredField);
            }
        }
    }
}
