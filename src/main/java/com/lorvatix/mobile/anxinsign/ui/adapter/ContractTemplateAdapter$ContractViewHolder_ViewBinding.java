/*
 * Binds a ContractTemplateAdapter.ContractViewHolder by looking up the template name and type-code
 * views by id. It also sets a debounced click listener on the whole item view that calls the
 * holder's onItemClicked. unbind clears both fields and the listener, and throws if called twice.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ContractTemplateAdapter$ContractViewHolder_ViewBinding implements Unbinder {
  private ContractTemplateAdapter.ContractViewHolder target;

  private View itemView;

  public ContractTemplateAdapter$ContractViewHolder_ViewBinding(final ContractTemplateAdapter.ContractViewHolder target,
      View source) {
    this.target = target;

    target.textTemplateName = Utils.findRequiredViewAsType(source, R.id.text_template_name, "field 'textTemplateName'", TextView.class);
    target.textTemplateTypeCode = Utils.findRequiredViewAsType(source, R.id.text_template_type_code, "field 'textTemplateTypeCode'", TextView.class);
    // The listener goes on the item root itself, which is stored so unbind can remove it.
    itemView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContractTemplateAdapter.ContractViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any repeat call fails at the check above.
    this.target = null;

    target.textTemplateName = null;
    target.textTemplateTypeCode = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
