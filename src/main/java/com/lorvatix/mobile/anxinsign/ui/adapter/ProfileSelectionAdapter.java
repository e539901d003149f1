/*
 * Lists fixed selectable entries, each a label with an icon drawn to its left, and reports which
 * row was tapped. labels and icons are parallel lists read at the same position, the row count
 * comes from labels alone, and a tap hands the holder's current adapter position to the listener
 * given at construction.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.util.DensityUtils;

import java.util.List;

public class ProfileSelectionAdapter extends RecyclerView.Adapter {


    /**
     * Position i uses labels.get(i) and icons.get(i), so icons needs at least as many entries as
     * labels.
     */
    private final List<String> labels;
    private final List<Drawable> icons;
    private final ItemSelectionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSelectionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSelectionViewHolder((ProfileSelectionViewHolder) holder, position);
    }

    public ProfileSelectionAdapter(List<String> labels, List<Drawable> icons,
                                   ItemSelectionListener listener) {
        this.labels = labels;
        this.icons = icons;
        this.listener = listener;
    }

    /**
     * Each holder receives the adapter's listener when created, so recycled rows keep reporting to
     * the same listener.
     */
    public ProfileSelectionViewHolder createSelectionViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_selection, parent, false);
        return new ProfileSelectionViewHolder(root, listener);
    }

    public void bindSelectionViewHolder(ProfileSelectionViewHolder holder, int position) {
        holder.bind(labels.get(position), icons.get(position));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public interface ItemSelectionListener {
        void onItemSelected(int pos);
    }

    public static class ProfileSelectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;

        ItemSelectionListener listener;

        public ProfileSelectionViewHolder(View itemView, ItemSelectionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
        }

        public void bind(String label, Drawable icon) {
            text.setText(label);
            // The 10 dp padding and 20 dp square icon size are converted to pixels for this view's
            // context; setBounds is needed because setCompoundDrawables draws the drawable at the
            // bounds it already has.
            text.setCompoundDrawablePadding(DensityUtils.dpToPx(text.getContext(), 10));
            icon.setBounds(0, 0, DensityUtils.dpToPx(text.getContext(), 20), DensityUtils.dpToPx(text.getContext(), 20));
            text.setCompoundDrawables(icon, null, null, null);
        }

        @OnClick(R.id.text)
        public void onTextClicked() {
            if (listener != null) {
                // The position is read at tap time so it matches the current list; it can be
                // NO_POSITION (-1) while the holder has no position.
                listener.onItemSelected(getAdapterPosition());
            }
        }
    }
}
