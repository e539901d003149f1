/*
 * Assigns UserSealView's four view fields by looking up their ids in the source view, and clears
 * them again in unbind. The lookups are made with the library helpers that require each view to be
 * present. A second unbind throws IllegalStateException, because the target reference is cleared
 * after the first call.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class UserSealView_ViewBinding implements Unbinder {
    private UserSealView target;

    public UserSealView_ViewBinding(UserSealView target, View source) {
        this.target = target;
        target.textAddSeal = Utils.findRequiredViewAsType(source, R.id.text_add_seal, "field 'textAddSeal'", TextView.class);
        target.textAddSealDisable = Utils.findRequiredViewAsType(source, R.id.text_add_seal_disable, "field 'textAddSealDisable'", TextView.class);
        target.viewDeleteSeal = Utils.findRequiredView(source, R.id.image_delete_seal, "field 'viewDeleteSeal'");
        target.imageSeal = Utils.findRequiredViewAsType(source, R.id.image_seal, "field 'imageSeal'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserSealView target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textAddSeal = null;
        target.textAddSealDisable = null;
        target.viewDeleteSeal = null;
        target.imageSeal = null;
    }
}
