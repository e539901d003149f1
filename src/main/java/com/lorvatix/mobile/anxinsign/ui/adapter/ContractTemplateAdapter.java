/*
 * Lists contract templates, showing each template's title and type code and reporting taps to a
 * TemplateClickListener. Templates arrive in batches through addTemplates, which appends each
 * batch and notifies only the inserted range. Until the first batch arrives the list is null and
 * the adapter reports no items.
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
import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;

import java.util.List;

public class ContractTemplateAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final TemplateClickListener clickListener;
    private List<TemplateInfo> templates;

    public ContractTemplateAdapter(Context context, TemplateClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTemplateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ContractViewHolder) holder, position);
    }

    /**
     * The first non-null batch becomes the adapter's own list; later batches are appended into
     * that same list object. Example: with 10 held and 5 added, startPosition is 10 and the range
     * notified is 10 to 14.
     */
    public void addTemplates(List<TemplateInfo> templates) {
        if (templates == null) {
            return;
        }

        int startPosition = 0;
        if (this.templates == null) {
            this.templates = templates;
        } else {
            startPosition = this.templates.size();
            this.templates.addAll(templates);
        }
        notifyItemRangeInserted(startPosition, templates.size());
    }

    public ContractViewHolder createTemplateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_contract_template, parent, false);
        return new ContractViewHolder(itemView);
    }

    public void bindViewHolder(ContractViewHolder holder, int position) {
        // Positions beyond the list leave the holder unchanged instead of throwing.
        if (position >= templates.size()) {
            return;
        }

        holder.bind(templates.get(position));
    }

    @Override
    public int getItemCount() {
        // templates stays null until the first addTemplates call, so the count is 0 until then.
        return templates == null ? 0 : templates.size();
    }

    public interface TemplateClickListener {
        void onItemClicked(TemplateInfo template);
    }

    /**
     * Non-static so that click handling can reach the adapter's clickListener.
     */
    public class ContractViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_template_name)
        TextView textTemplateName;
        @BindView(R.id.text_template_type_code)
        TextView textTemplateTypeCode;

        /**
         * Set by bind; a tap reports whichever template was bound most recently.
         */
        TemplateInfo template;

        public ContractViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(TemplateInfo template) {
            this.template = template;
            textTemplateName.setText(template.contractTitle);
            textTemplateTypeCode.setText(template.contractTypeCode);
        }

        /**
         * With no id given, the handler is attached to the item view itself.
         */
        @OnClick
        public void onItemClicked() {
            if (clickListener != null) {
                clickListener.onItemClicked(template);
            }
        }
    }
}
