/*
 * Shows purchase orders as a flat list in which each order takes two rows, a time header followed
 * by its detail row. getItemViewType picks the kind by position parity, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder maps a position back to its order by integer
 * division by two, so both rows of a pair show the same OrderInfo.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.lorvatix.mobile.anxinsign.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 交易历史由于有时间/详情二级结构，item type的偶数位为时间，奇数位为详情
    private static final int ITEM_TYPE_TIME = 0;
    private static final int ITEM_TYPE_DETAIL = 1;

    /**
     * getOrders returns this same list object, not a copy.
     */
    private List<OrderInfo> orders = new ArrayList<>();

    /**
     * A null list is ignored; otherwise the stored reference is replaced and every row is redrawn.
     */
    public void setOrders(List<OrderInfo> orders) {
        if (orders == null) {
            return;
        }
        this.orders = orders;
        notifyDataSetChanged();
    }

    public List<OrderInfo> getOrders() {
        return orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_TIME) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_time, parent, false);
            return new TimeViewHolder(root);
        } else if (viewType == ITEM_TYPE_DETAIL) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail, parent, false);
            return new DetailViewHolder(root);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type decides how to bind, and position / 2 finds the order: with three orders
        // there are six rows, and position 5 is the detail row of orders.get(2).
        if (holder instanceof TimeViewHolder) {
            ((TimeViewHolder) holder).bind(orders.get(position / 2));
        } else if (holder instanceof DetailViewHolder) {
            ((DetailViewHolder) holder).bind(orders.get(position / 2));
        }
    }

    @Override
    public int getItemCount() {
        // Two rows per order, so an empty order list gives zero rows.
        return orders.size() * 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position % 2 == 0 ? ITEM_TYPE_TIME : ITEM_TYPE_DETAIL;
    }

    public static class TimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_time)
        TextView textTime;

        public TimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(OrderInfo info) {
            // payedTime is parsed with the compact pattern yyyyMMddHHmmss, then formatted again as
            // a year-month-day hour:minute label.
            Date time = DateUtils.parseDate("yyyyMMddHHmmss", info.payedTime);
            textTime.setText(DateUtils.formatDate("yyyy年MM月dd日 HH:mm", time));
        }
    }

    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_detail_name)
        TextView textDetailName;
        @BindView(R.id.text_detail_amount)
        TextView textDetailAmount;
        @BindView(R.id.text_detail_state)
        TextView textDetailState;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(OrderInfo info) {
            textDetailName.setText(info.orderName);
            // The amount value is divided by 100 and printed with two decimals into the
            // format_yuan string; for example 1999 becomes 19.99. Locale.CHINA keeps the decimal
            // separator a dot.
            textDetailAmount.setText(itemView.getContext().getString(R.string.format_yuan,
                    String.format(Locale.CHINA, "%.02f", info.getAmountValue() * 1.0 / 100)));
            setInvoiceState(info.isInvoiced());
        }

        /**
         * Both label and color are set on every bind, so a recycled row never keeps the other
         * invoice state.
         */
        private void setInvoiceState(boolean isInvoiced) {
            if (isInvoiced) {
                textDetailState.setText(R.string.has_invoiced);
                textDetailState.setTextColor(ContextCompat.getColor(itemView.getContext(),
                        R.color.color_has_invoiced));
            } else {
                textDetailState.setText(R.string.not_invoice);
                textDetailState.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_not_invoice));
            }
        }
    }
}
