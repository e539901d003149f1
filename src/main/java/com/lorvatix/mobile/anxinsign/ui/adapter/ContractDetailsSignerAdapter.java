/*
 * Shows a read-only list of signers from SignedRecord entries, each row with a name and a masked
 * id number. setSigners swaps in a new list and lets DiffUtil send per-row notifications rather
 * than redrawing everything. The row layout also holds a delete icon and a participant-type label;
 * the holder hides both once when it is created.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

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
import com.lorvatix.mobile.anxinsign.api.model.SignedRecord;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractDetailsSignerAdapter extends RecyclerView.Adapter {

    private List<SignedRecord> signers = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSignerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSigner((SignerViewHolder) holder, position);
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it reach
     * the adapter without any notification. A null list is ignored.
     */
    public void setSigners(List<SignedRecord> newSigners) {
        if (newSigners == null) {
            return;
        }

        // The old reference is captured before the swap so the callback can compare the old list
        // with the new one.
        final List<SignedRecord> oldSigners = this.signers;
        this.signers = newSigners;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldSigners.size();
            }

            @Override
            public int getNewListSize() {
                return newSigners.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Identity is decided by StringUtils.isEqual on the two records themselves.
                return StringUtils.isEqual(oldSigners.get(oldItemPosition),
                        newSigners.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                SignedRecord old = oldSigners.get(oldItemPosition);
                SignedRecord newOne = newSigners.get(newItemPosition);
                // Only name and idNo are compared because they are the only fields bind shows.
                return StringUtils.isEqual(old.name, newOne.name)
                        && StringUtils.isEqual(old.idNo, newOne.idNo);
            }
        });
        // Dispatch happens after the field swap, so getItemCount already reports the new size when
        // the notifications arrive.
        diffResult.dispatchUpdatesTo(this);
    }

    public SignerViewHolder createSignerViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact, parent, false);
        return new SignerViewHolder(itemView);
    }

    /**
     * The position is not range-checked; it must lie within signers.
     */
    public void bindSigner(SignerViewHolder holder, int position) {
        holder.bind(signers.get(position));
    }

    @Override
    public int getItemCount() {
        return signers.size();
    }

    public static class SignerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_id_no)
        TextView textIdNo;
        @BindView(R.id.image_delete)
        ImageView imageDelete;
        @BindView(R.id.participant_type)
        TextView textParticipantType;

        public SignerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Hidden once here, because bind never touches visibility.
            imageDelete.setVisibility(View.GONE);
            textParticipantType.setVisibility(View.GONE);
        }

        public void bind(SignedRecord signer) {
            textName.setText(signer.name);
            // Shows the id number after StringUtils.mask, never the raw value.
            textIdNo.setText(StringUtils.mask(signer.idNo));
        }
    }
}
