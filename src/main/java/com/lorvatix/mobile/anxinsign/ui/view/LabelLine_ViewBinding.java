/*
 * Attaches a LabelLine's text label, icon and unfold image to the matching views under a source
 * view, and detaches them again. The constructor fills the three fields, and unbind clears them;
 * unbind may run only once per binding.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class LabelLine_ViewBinding implements Unbinder {
    private LabelLine target;

    public LabelLine_ViewBinding(LabelLine target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // contain all three views.
        target.textLabel = Utils.findRequiredViewAsType(source, R.id.text_label, "field 'textLabel'", TextView.class);
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
        target.imageUnfold = Utils.findRequiredViewAsType(source, R.id.image_unfold, "field 'imageUnfold'", ImageView.class);
    }

    @Override
    public void unbind() {
        LabelLine target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textLabel = null;
        target.imageIcon = null;
        target.imageUnfold = null;
    }
}
