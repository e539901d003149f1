/*
 * Wires VerifySelectionFragment's three option views to its click handlers and removes those
 * listeners on unbind. No fragment fields are assigned because the fragment binds no views.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class VerifySelectionFragment_ViewBinding implements Unbinder {

    private VerifySelectionFragment target;
    /**
     * These are kept only so that unbind can clear each view's click listener.
     */
    private View phoneButton;
    private View emailButton;
    private View artificialButton;


    public VerifySelectionFragment_ViewBinding(final VerifySelectionFragment target, View source) {
        this.target = target;

        View view;
        // The text is used in the error when the required view is missing, and it names only the
        // method because no field is bound.
        view = Utils.findRequiredView(source, R.id.findbyphone, "method 'findByPhone'");
        phoneButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findByPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.findbyemail, "method 'findByEmail'");
        emailButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findByEmail();
            }
        });
        view = Utils.findRequiredView(source, R.id.findbyartificial, "method 'findByArtificial'");
        artificialButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findByArtificial();
            }
        });
    }


    @Override
    public void unbind() {
        // The first unbind nulls target, so a second call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Each listener captured the final target parameter and would still call the fragment, so
        // each one is cleared.
        phoneButton.setOnClickListener(null);
        phoneButton = null;
        emailButton.setOnClickListener(null);
        emailButton = null;
        artificialButton.setOnClickListener(null);
        artificialButton = null;
    }
}
