/*
 * Shows a full-screen guide that cannot be cancelled and steps the user through four panels in a
 * fixed order: try, authenticate, me, scan. Each click handler hides the current panel and shows
 * the next one. The last handler writes true through setDarkMode on the injected PreferenceStore
 * and then dismisses the dialog.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class NotAuthenticatedGuideDialog extends FullScreenDialog {

  @Inject PreferenceStore authenticationState;

  @BindView(R.id.ll_guide_try) LinearLayout layoutGuideTry;
  @BindView(R.id.rl_guide_authenticate) RelativeLayout layoutGuideAuthenticate;
  @BindView(R.id.ll_guide_me) LinearLayout layoutGuideMe;
  @BindView(R.id.ll_guide_scan) LinearLayout layoutGuideScan;
  private Unbinder unbinder;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so authenticationState is set before any later
    // lifecycle callback or click handler can reach it.
    AndroidSupportInjection.inject(this);
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.TransparentFullDialog);
    // With cancelling turned off, the back key and taps outside do nothing, so the scan step is
    // the only way this code closes the dialog.
    setCancelable(false);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_not_authenticated_guide, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound panels and click listeners, so the panel fields stay null until the next
    // onCreateView binds them again.
    unbinder.unbind();
  }

  @OnClick({ R.id.ll_guide_try, R.id.btn_guide_try }) public void onGuideTryClicked() {
    // INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
    layoutGuideTry.setVisibility(View.INVISIBLE);
    layoutGuideAuthenticate.setVisibility(View.VISIBLE);
  }

  @OnClick({ R.id.rl_guide_authenticate, R.id.btn_guide_authenticate })
  public void onGuideAuthenticateClicked() {
    layoutGuideAuthenticate.setVisibility(View.INVISIBLE);
    layoutGuideMe.setVisibility(View.VISIBLE);
  }

  @OnClick({ R.id.ll_guide_me, R.id.btn_guide_me }) public void onGuideMeClicked() {
    layoutGuideMe.setVisibility(View.INVISIBLE);
    layoutGuideScan.setVisibility(View.VISIBLE);
  }

  @OnClick({ R.id.ll_guide_scan, R.id.btn_guide_scan }) public void onGuideScanClicked() {
    // Stores true through setDarkMode before closing; this is the only place the dialog writes to
    // the store.
    authenticationState.setDarkMode(true);
    dismiss();
  }

  @Override protected boolean shouldDimBackground() {
    return false;
  }
}
