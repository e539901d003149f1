/*
 * Full-screen, non-cancelable walkthrough of four steps: try, add, me and scan. Each step's layout
 * and its button call the same handler, which hides that step and shows the next. The scan step
 * stores setDarkMode(true) through the injected PreferenceStore and then closes the dialog.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import dagger.android.support.AndroidSupportInjection;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public class AuthenticatedGuideDialog extends FullScreenDialog {

    @BindView(R.id.ll_guide_try)
    LinearLayout layoutGuideTry;
    @BindView(R.id.rl_guide_add)
    RelativeLayout layoutGuideAdd;
    @BindView(R.id.ll_guide_me)
    LinearLayout layoutGuideMe;
    @BindView(R.id.ll_guide_scan)
    LinearLayout layoutGuideScan;

    /**
     * Injected in onCreate, so it is set before any view exists and before any click handler can
     * run.
     */
    @Inject
    PreferenceStore guideHelper;

    private Unbinder binder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so guideHelper is filled before the rest of the
        // lifecycle begins.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);

        setStyle(1, R.style.TransparentFullDialog);
        // With cancel disabled, onGuideScanClicked holds the only dismiss() call in the shown
        // code, so reaching the scan step is the way out.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_authenticated_guide, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    protected boolean shouldDimBackground() {
        return false;
    }

    @OnClick({R.id.btn_guide_try, R.id.ll_guide_try})
    public void onGuideTryClicked() {
        // INVISIBLE keeps the step's space in the layout and stops that layout from receiving
        // taps, so a hidden step cannot be tapped again.
        layoutGuideTry.setVisibility(View.INVISIBLE);
        layoutGuideAdd.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_guide_add, R.id.rl_guide_add})
    public void onGuideAddClicked() {
        layoutGuideAdd.setVisibility(View.INVISIBLE);
        layoutGuideMe.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_guide_me, R.id.ll_guide_me})
    public void onGuideMeClicked() {
        layoutGuideMe.setVisibility(View.INVISIBLE);
        layoutGuideScan.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_guide_scan, R.id.ll_guide_scan})
    public void onGuideScanClicked() {
        // The preference is written before dismiss(), so it is stored even though the dialog goes
        // away right after.
        guideHelper.setDarkMode(true);
        dismiss();
    }

}
