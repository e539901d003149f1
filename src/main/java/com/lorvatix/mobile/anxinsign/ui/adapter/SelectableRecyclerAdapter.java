/*
 * Shows a list of strings as single-choice rows, where only the selected row's marker is visible.
 * A row click updates the selection through setSelectedPosition, which rebinds the old and new
 * rows, and then reports the row's label and selected index to the listener. Each holder remembers
 * the index it was last bound at and compares that index with the adapter's selection.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatix.mobile.anxinsign.R;

import java.util.List;

public class SelectableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> items;
    /**
     * Holds NO_POSITION (-1) until a row is selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private final OnSelectListener listener;

    public SelectableRecyclerAdapter(OnSelectListener listener, List<String> items) {
        this.listener = listener;
        // The caller's list is kept by reference, so later edits to it need their own notify
        // calls.
        this.items = items;
    }


    public void setSelectedPosition(int position) {
        // Out-of-range indexes, including NO_POSITION, are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (selectedPosition == position) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;

        // Both rows are rebound so that the old marker hides and the new one shows. Moving from 0
        // to 2, for example, rebinds rows 0 and 2 only.
        notifyItemChanged(previous);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_typechoice, parent, false);
        SelectableViewHolder viewHolder = new SelectableViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SelectableViewHolder holder = (SelectableViewHolder) viewHolder;
        // Set before bind, because bind reads it to decide whether to show the marker.
        holder.boundPosition = i;
        holder.bind(items.get(i), selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SelectableViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_typechoice_text)
        TextView textLabel;
        @BindView(R.id.item_typechoice_radio)
        View viewSelected;
        private int boundPosition = RecyclerView.NO_POSITION;

        public SelectableViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String item, int selected) {
            textLabel.setText(item);
            // Compares against the index the holder was bound with rather than its live adapter
            // position.
            viewSelected.setVisibility(boundPosition == selected ? View.VISIBLE : View.INVISIBLE);
        }

        @OnClick(R.id.layout_type_choice)
        public void onTypeChoiceClicked() {
            // When the holder has no adapter position, the selection call is ignored, but the
            // listener is still told about the current selection.
            setSelectedPosition(getAdapterPosition());
            if (listener != null) {
                // Read after the update, so this is the clicked row's index whenever that update
                // took effect.
                listener.onSelected(textLabel.getText().toString(), selectedPosition);
            }
        }
    }

    public interface OnSelectListener {
        void onSelected(String text, int pos);
    }
}
