/*
 * Wires the two option layouts of an UploadIdCardDialog to its takePhoto and choosePhoto methods
 * through debounced click listeners. Both views are kept so that unbind can remove the listeners.
 * No field of the dialog is assigned here.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class UploadIdCardDialog_ViewBinding implements Unbinder {
    private UploadIdCardDialog target;

    private View takePhotoView;

    private View choosePhotoView;

    public UploadIdCardDialog_ViewBinding(final UploadIdCardDialog target,
                                           View source) {
        this.target = target;

        View view;
        // Throws, naming takePhoto, if the layout lacks this id. The same holds for the album
        // option below.
        view = Utils.findRequiredView(source, R.id.layout_take_photo, "method 'takePhoto'");
        takePhotoView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks, so takePhoto runs once for a
        // burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_photo_album, "method 'choosePhoto'");
        choosePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosePhoto();
            }
        });
    }

    @Override
    public void unbind() {
        UploadIdCardDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw rather than touch views that were
        // already released.
        this.target = null;

        takePhotoView.setOnClickListener(null);
        takePhotoView = null;

        choosePhotoView.setOnClickListener(null);
        choosePhotoView = null;
    }
}
