/*
 * Binds only the PDF view of a ViewUnsignableContractFragment and throws if R.id.pdfview is
 * missing from the source. unbind clears that field, then delegates to the PdfFragment binding.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import android.view.View;

import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.fragment.PdfFragment_ViewBinding;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;

public class ViewUnsignableContractFragment_ViewBinding extends PdfFragment_ViewBinding {
    private ViewUnsignableContractFragment target;

    public ViewUnsignableContractFragment_ViewBinding(ViewUnsignableContractFragment target, View source) {
        super(target, source.getContext());

        this.target = target;

        target.cfcapdfView = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'cfcapdfView'", CFCAPDFViewWithSign.class);
    }

    @Override
    public void unbind() {
        ViewUnsignableContractFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulled first, so a repeated unbind throws instead of clearing the fields twice.
        this.target = null;

        target.cfcapdfView = null;

        super.unbind();
    }
}
