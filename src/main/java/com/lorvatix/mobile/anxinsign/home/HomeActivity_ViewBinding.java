/*
 * Wires HomeActivity's views and clicks by hand. The constructor finds each id under the given
 * root, stores ten of the views in the activity's fields, and attaches to twelve of them a
 * debouncing click listener that calls the matching handler on the activity. Those twelve views
 * are also kept here so unbind can remove their listeners and clear both sides; unbind may run
 * only once after construction.
 */
package com.lorvatix.mobile.anxinsign.home;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.LineViewGroup;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private HomeActivity target;

  /**
   * Each view field keeps a clicked view so unbind can remove its listener. The image_scan,
   * input_search, text_all, text_cancel, bottom_delete and bottom_share views are held only here,
   * with no activity field.
   */
  private View viewFab;

  private View viewFabLocal;

  private View viewFabTemplate;

  private View viewFabBlankContract;

  private View viewSmallFabs;

  private View viewImageProfile;

  private View viewImageScan;

  private View viewInputSearch;

  private View viewTextAll;

  private View viewTextCancel;

  private View viewBottomDelete;

  private View viewBottomShare;

  /**
   * findRequiredView throws, with the field or method name in its message, when an id is missing
   * from source; castView then checks the view's type.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    viewFab = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled,
    // then forwards to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabClicked();
      }
    });
    // Views with no click handler are found and cast in one step.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.layoutTools = Utils.findRequiredViewAsType(source, R.id.layout_tools, "field 'layoutTools'", LineViewGroup.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LineViewGroup.class);
    view = Utils.findRequiredView(source, R.id.layout_fab_local, "field 'layoutFabLocal' and method 'onFabLocalClicked'");
    target.layoutFabLocal = Utils.castView(view, R.id.layout_fab_local, "field 'layoutFabLocal'", LineViewGroup.class);
    viewFabLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabLocalClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fab_template, "field 'layoutFabTemplate' and method 'onFabTemplate'");
    target.layoutFabTemplate = Utils.castView(view, R.id.layout_fab_template, "field 'layoutFabTemplate'", LineViewGroup.class);
    viewFabTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabTemplate();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fab_blank_contract, "field 'layoutFabBlankContract' and method 'onFabBlankContract'");
    target.layoutFabBlankContract = Utils.castView(view, R.id.layout_fab_blank_contract, "field 'layoutFabBlankContract'", LineViewGroup.class);
    viewFabBlankContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabBlankContract();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_small_fabs, "field 'layoutSmallFabs' and method 'onLayoutSmallFabsClicked'");
    // Stored without a cast because the activity field is a plain View.
    target.layoutSmallFabs = view;
    viewSmallFabs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutSmallFabsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_profile, "field 'imageProfile' and method 'onImageProfileClicked'");
    target.imageProfile = Utils.castView(view, R.id.image_profile, "field 'imageProfile'", ImageView.class);
    viewImageProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageProfileClicked();
      }
    });
    // The bottom sheet gets no listener; the activity reads its behavior later.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    // From here on the views need only click handlers, so they are kept in this class and not
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.image_scan, "method 'onImageScanClicked'");
    viewImageScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_search, "method 'onInputSearchClicked'");
    viewInputSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_all, "method 'onAllClicked'");
    viewTextAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'onCancelClicked'");
    viewTextCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_delete, "method 'onDeleteClicked'");
    viewBottomDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_share, "method 'onShareClicked'");
    viewBottomShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws IllegalStateException; target is cleared first so that this check works
    // on the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set on the activity, so the activity no longer holds its
    // views.
    target.fab = null;
    target.tabLayout = null;
    target.layoutTools = null;
    target.layoutSelect = null;
    target.layoutFabLocal = null;
    target.layoutFabTemplate = null;
    target.layoutFabBlankContract = null;
    target.layoutSmallFabs = null;
    target.imageProfile = null;
    target.bottomSheet = null;

    // Each listener is removed before its reference is cleared, so these views stop calling back
    // into the activity.
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewFabLocal.setOnClickListener(null);
    viewFabLocal = null;
    viewFabTemplate.setOnClickListener(null);
    viewFabTemplate = null;
    viewFabBlankContract.setOnClickListener(null);
    viewFabBlankContract = null;
    viewSmallFabs.setOnClickListener(null);
    viewSmallFabs = null;
    viewImageProfile.setOnClickListener(null);
    viewImageProfile = null;
    viewImageScan.setOnClickListener(null);
    viewImageScan = null;
    viewInputSearch.setOnClickListener(null);
    viewInputSearch = null;
    viewTextAll.setOnClickListener(null);
    viewTextAll = null;
    viewTextCancel.setOnClickListener(null);
    viewTextCancel = null;
    viewBottomDelete.setOnClickListener(null);
    viewBottomDelete = null;
    viewBottomShare.setOnClickListener(null);
    viewBottomShare = null;
  }
}
