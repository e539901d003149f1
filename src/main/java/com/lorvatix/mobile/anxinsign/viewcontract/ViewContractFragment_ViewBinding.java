/*
 * Binds a ViewContractFragment's layout. It fills the PDF view and seal overlay fields and routes
 * three bottom toolbar buttons to the fragment's sign by image, sign by hand and refuse handlers.
 * Each required lookup throws when its id is missing from the source view, so the layout must
 * already be inflated. unbind undoes every step, then hands off to the PdfFragment binding's
 * unbind.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.fragment.PdfFragment_ViewBinding;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealOverlayView;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;

public class ViewContractFragment_ViewBinding extends PdfFragment_ViewBinding {
    /**
     * Null after unbind, so a second unbind finds it null and throws.
     */
    private ViewContractFragment target;

    /**
     * Button views are kept only so unbind can detach their listeners.
     */
    private View refuseView;

    private View signByImageView;

    private View signByHandView;

    public ViewContractFragment_ViewBinding(final ViewContractFragment target, View source) {
        super(target, source.getContext());

        this.target = target;

        View view;
        target.cfcapdfView = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'cfcapdfView'", CFCAPDFViewWithSign.class);
        target.sealOverlayView = Utils.findRequiredViewAsType(source, R.id.seal_overlay_view, "field 'sealOverlayView'", UserSealOverlayView.class);
        view = Utils.findRequiredView(source, R.id.bottom_toolbar_sign_by_image, "method 'onSignByImageClicked'");
        signByImageView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignByImageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_toolbar_sign_by_handle, "method 'onSignByHandClicked'");
        signByHandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignByHandClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_toolbar_refuse, "method 'onRefuseSignClicked'");
        refuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRefuseSignClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ViewContractFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the work below, so any later unbind call hits the IllegalStateException.
        this.target = null;

        target.cfcapdfView = null;
        target.sealOverlayView = null;

        // Removing the listeners drops the anonymous classes that refer to the fragment.
        this.signByImageView.setOnClickListener(null);
        this.signByImageView = null;
        this.signByHandView.setOnClickListener(null);
        this.signByHandView = null;
        this.refuseView.setOnClickListener(null);
        this.refuseView = null;

        // The superclass unbinds last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
