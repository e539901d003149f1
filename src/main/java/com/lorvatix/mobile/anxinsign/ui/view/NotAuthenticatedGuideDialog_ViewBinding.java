/*
 * Wires NotAuthenticatedGuideDialog to its inflated view; ButterKnife.bind builds this object
 * inside the dialog's onCreateView. It finds four panel layouts and four buttons, assigns the
 * panels to the dialog's fields, and sends each panel and its matching button to the same step
 * handler. It keeps references to the views only so that unbind can detach their listeners later.
 * The dialog calls unbind once, in onDestroyView.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class NotAuthenticatedGuideDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null also marks the binding as already cleared.
   */
  private NotAuthenticatedGuideDialog target;

  /**
   * Each view that received a listener is held here so unbind can clear it; the four layout
   * entries are the same objects assigned to the dialog's fields.
   */
  private View viewLayoutGuideTry;
  private View viewButtonGuideTry;
  private View viewLayoutGuideAuthenticate;
  private View viewButtonGuideAuthenticate;
  private View viewLayoutGuideMe;
  private View viewButtonGuideMe;
  private View viewLayoutGuideScan;
  private View viewButtonGuideScan;

  /**
   * findRequiredView throws if source has no view with the id, and castView throws if the view is
   * not the expected class, so a layout that drops or retypes a panel fails at bind time instead
   * of at first use.
   */
  @UiThread
  public NotAuthenticatedGuideDialog_ViewBinding(final NotAuthenticatedGuideDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_guide_try, "field 'layoutGuideTry' and method 'onGuideTryClicked'");
    target.layoutGuideTry = Utils.castView(view, R.id.ll_guide_try, "field 'layoutGuideTry'", LinearLayout.class);
    viewLayoutGuideTry = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, which limits how fast taps can advance through the guide steps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideTryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guide_authenticate, "field 'layoutGuideAuthenticate' and method 'onGuideAuthenticateClicked'");
    target.layoutGuideAuthenticate = Utils.castView(view, R.id.rl_guide_authenticate, "field 'layoutGuideAuthenticate'", RelativeLayout.class);
    viewLayoutGuideAuthenticate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideAuthenticateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_me, "field 'layoutGuideMe' and method 'onGuideMeClicked'");
    target.layoutGuideMe = Utils.castView(view, R.id.ll_guide_me, "field 'layoutGuideMe'", LinearLayout.class);
    viewLayoutGuideMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideMeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_scan, "field 'layoutGuideScan' and method 'onGuideScanClicked'");
    target.layoutGuideScan = Utils.castView(view, R.id.ll_guide_scan, "field 'layoutGuideScan'", LinearLayout.class);
    viewLayoutGuideScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideScanClicked();
      }
    });
    // The buttons are only click targets, not fields, and they call the same handlers as their
    // panels, so tapping either one advances the guide in the same way.
    view = Utils.findRequiredView(source, R.id.btn_guide_try, "method 'onGuideTryClicked'");
    viewButtonGuideTry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideTryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide_authenticate, "method 'onGuideAuthenticateClicked'");
    viewButtonGuideAuthenticate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideAuthenticateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide_me, "method 'onGuideMeClicked'");
    viewButtonGuideMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideMeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide_scan, "method 'onGuideScanClicked'");
    viewButtonGuideScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideScanClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotAuthenticatedGuideDialog target = this.target;
    // A second unbind fails at once instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields stops it from holding the old view tree after its view is
    // destroyed; touching a panel field after this throws NullPointerException.
    target.layoutGuideTry = null;
    target.layoutGuideAuthenticate = null;
    target.layoutGuideMe = null;
    target.layoutGuideScan = null;

    // Listeners are removed before the references are dropped, so a view that outlives this
    // binding no longer calls into the dialog.
    viewLayoutGuideTry.setOnClickListener(null);
    viewLayoutGuideTry = null;
    viewLayoutGuideAuthenticate.setOnClickListener(null);
    viewLayoutGuideAuthenticate = null;
    viewLayoutGuideMe.setOnClickListener(null);
    viewLayoutGuideMe = null;
    viewLayoutGuideScan.setOnClickListener(null);
    viewLayoutGuideScan = null;
    viewButtonGuideTry.setOnClickListener(null);
    viewButtonGuideTry = null;
    viewButtonGuideAuthenticate.setOnClickListener(null);
    viewButtonGuideAuthenticate = null;
    viewButtonGuideMe.setOnClickListener(null);
    viewButtonGuideMe = null;
    viewButtonGuideScan.setOnClickListener(null);
    viewButtonGuideScan = null;
  }
}
