/*
 * Binds ViewLocalContractFragment's PDF view by id on top of the PdfFragment binding, which
 * receives only the source view's Context. unbind clears this class's field first, then lets the
 * superclass undo its own bindings.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;

public class ViewLocalContractFragment_ViewBinding extends PdfFragment_ViewBinding {
  private ViewLocalContractFragment target;

  public ViewLocalContractFragment_ViewBinding(ViewLocalContractFragment target, View source) {
    super(target, source.getContext());
    this.target = target;

    target.cfcapdfView = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'cfcapdfView'", CFCAPDFViewWithSign.class);
  }

  @Override
  public void unbind() {
    ViewLocalContractFragment target = this.target;
    // A second unbind throws, because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cfcapdfView = null;

    super.unbind();
  }
}
