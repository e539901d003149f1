/*
 * Lists certificates in a RecyclerView and adds one final row for binding a shield certificate.
 * Certificate rows use view type 0 and CertificateViewHolder; the final row uses type 1 and
 * BindSheildCertificateViewHolder. Both report taps to the single CertificateListener given at
 * construction. updateItems keeps the final items list in place, clearing and refilling it, and
 * notifies the RecyclerView by full removal, full insertion or a DiffUtil diff keyed on serialNo.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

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
import com.lorvatix.mobile.anxinsign.api.model.CertInfo;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CertInfo> items = new ArrayList<>();
    private final CertificateListener listener;

    public CertificateAdapter(CertificateListener listener) {
        this.listener = listener;
    }

    /**
     * newItems must be non-null. An empty list removes every certificate row. For example, 3 rows
     * go to 0 through notifyItemRangeRemoved(0, 3), while the bind-shield row stays and moves to
     * position 0.
     */
    public void updateItems(List<CertInfo> newItems) {
        if (newItems.size() == 0) {
            int count = items.size();
            items.clear();
            notifyItemRangeRemoved(0, count);
            return;
        }

        // From an empty list, all new rows are inserted at the front, ahead of the bind-shield
        // row.
        if (items.size() == 0) {
            items.addAll(newItems);
            notifyItemRangeInserted(0, newItems.size());
            return;
        }

        // The copy is needed because items is cleared and refilled before dispatchUpdatesTo. The
        // diff's positions cover only the certificate rows, which come first, so the bind-shield
        // row shifts along with them.
        List<CertInfo> oldItems = new ArrayList<>(items);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new CertificateDiffCallback(oldItems, newItems));
        items.clear();
        items.addAll(newItems);
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_certificate, parent, false);
            return new CertificateViewHolder(view, listener);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bind_shield_certificate, parent, false);
            return new BindSheildCertificateViewHolder(view, listener);
        }
        // getItemViewType yields only 0 or 1, so any other value is rejected.
        throw new IllegalArgumentException("Invalid item type");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bind-shield row has no data, so only certificate rows are bound.
        if (getItemViewType(position) == 0) {
            ((CertificateViewHolder) holder).bindItem(items.get(position));
        }
    }

    // One extra row at the end for binding a shield certificate.
    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    // 0 for a certificate row, 1 for the trailing bind-shield row.
    @Override
    public int getItemViewType(int position) {
        // With 2 certificates, positions 0 and 1 give 0 and position 2 gives 1.
        return position == items.size() ? 1 : 0;
    }

    private static class CertificateDiffCallback extends DiffUtil.Callback {
        private final List<CertInfo> oldItems;
        private final List<CertInfo> newItems;

        private CertificateDiffCallback(List<CertInfo> oldItems, List<CertInfo> newItems) {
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

        /**
         * Identity and content are both judged by serialNo alone. An item whose serialNo is
         * unchanged counts as the same, unchanged row and is not rebound even if its other fields
         * differ.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return StringUtils.isEqual(oldItems.get(oldItemPosition).serialNo, newItems.get(newItemPosition).serialNo);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return StringUtils.isEqual(oldItems.get(oldItemPosition).serialNo, newItems.get(newItemPosition).serialNo);
        }
    }

    public interface CertificateListener {
        void onCertificateSelected(CertInfo certInfo);

        void onBindShieldSelected();
    }

    /**
     * Static, so the listener is passed in rather than read from the adapter.
     */
    public static class CertificateViewHolder extends RecyclerView.ViewHolder {
        private final CertificateListener listener;
        @BindView(R.id.item_certificate_container)
        View container;
        @BindView(R.id.text_cert_label)
        TextView textCertLabel;
        @BindView(R.id.text_cert_key_id)
        TextView textCertKeyId;
        private CertInfo item;

        public CertificateViewHolder(View itemView, CertificateListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(CertInfo item) {
            // A null item is ignored, which leaves the holder's previous item and text in place.
            if (item == null) {
                return;
            }
            this.item = item;
            // Without a key id, the row shows a cloud certificate with its serialNo. With one, it
            // shows a shield certificate with its keyId. Each kind has its own background
            // selector.
            if (!item.hasKeyId()) {
                container.setBackgroundResource(R.drawable.bg_cert_cloud_selector);
                textCertLabel.setText(R.string.cloud_certificate);
                textCertKeyId.setText(item.serialNo);
            } else {
                container.setBackgroundResource(R.drawable.bg_cert_shield_selector);
                textCertLabel.setText(R.string.shield_certificate);
                textCertKeyId.setText(item.keyId);
            }
        }

        @OnClick(R.id.item_certificate_container)
        public void onCertificateClicked() {
            // Before the first non-null bind there is no item, so the tap is ignored.
            if (item != null && listener != null) {
                listener.onCertificateSelected(item);
            }
        }
    }

    public static class BindSheildCertificateViewHolder extends RecyclerView.ViewHolder {
        private final CertificateListener listener;

        public BindSheildCertificateViewHolder(View itemView, CertificateListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Bound to the same container id as certificate rows, but reports a request to bind a
         * shield certificate rather than a selected certificate.
         */
        @OnClick(R.id.item_certificate_container)
        public void onCertificateClicked() {
            if (listener != null) {
                listener.onBindShieldSelected();
            }
        }
    }
}
