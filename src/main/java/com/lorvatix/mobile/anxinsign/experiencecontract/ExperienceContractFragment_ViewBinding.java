/*
 * Connects ExperienceContractFragment to its layout. The constructor looks up the required views
 * and attaches debounced click listeners that call the fragment's three toolbar handlers. It keeps
 * the clicked views so unbind can detach them. unbind clears the fragment's view fields and these
 * listeners, then lets PdfFragment_ViewBinding clear its own bindings.
 */
package com.lorvatix.mobile.anxinsign.experiencecontract;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.fragment.PdfFragment_ViewBinding;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealOverlayView;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;

public class ExperienceContractFragment_ViewBinding extends PdfFragment_ViewBinding {

    private ExperienceContractFragment target;

    private View signByImageView;
    private View signByHandView;
    private View refuseView;

    public ExperienceContractFragment_ViewBinding(final ExperienceContractFragment target, View source) {
        // The base binding receives only the context, not the source view.
        super(target, source.getContext());

        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view has another type, and the
        // quoted string names the field in that error.
        target.cfcapdfView = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'cfcapdfView'", CFCAPDFViewWithSign.class);
        target.sealOverlayView = Utils.findRequiredViewAsType(source, R.id.seal_overlay_view, "field 'sealOverlayView'", UserSealOverlayView.class);
        target.layoutBottomBar = Utils.findRequiredView(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
        view = Utils.findRequiredView(source, R.id.bottom_toolbar_sign_by_image, "method 'onSignByImageClicked'");
        signByImageView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap leads to one handler
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignByImageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_toolbar_sign_by_handle, "method 'onSignByHandClicked'");
        signByHandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignByHandClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_toolbar_refuse, "method 'onRefuseSignClicked'");
        refuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRefuseSignClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ExperienceContractFragment target = this.target;

        // A second unbind is an error, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.cfcapdfView = null;
        target.sealOverlayView = null;
        target.layoutBottomBar = null;


        // Listeners are removed before the views are released, so the detached views no longer
        // call into the fragment.
        this.signByImageView.setOnClickListener(null);
        this.signByImageView = null;
        this.signByHandView.setOnClickListener(null);
        this.signByHandView = null;
        this.refuseView.setOnClickListener(null);
        this.refuseView = null;
        super.unbind();
    }

}
