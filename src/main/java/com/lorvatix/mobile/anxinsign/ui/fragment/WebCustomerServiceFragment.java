/*
 * Shows a live-chat page in a ProgressWebView with JavaScript and DOM storage enabled. It sets the
 * title, binds the view with ButterKnife and releases the binding when the view is destroyed.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.view.ProgressWebView;

public class WebCustomerServiceFragment extends AppFragment {

  @BindView(R.id.customer_service)
  ProgressWebView progressWebView;

  private Unbinder unbinder;

  /**
   * Takes no arguments; the page address is fixed inside onActivityCreated.
   */
  public static WebCustomerServiceFragment newInstance() {
    return new WebCustomerServiceFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    showStatusRes(R.string.service_link);
    View view = inflater.inflate(R.layout.fragment_web_customer_service, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so progressWebView is already bound here.
    progressWebView.getSettings().setJavaScriptEnabled(true);
    progressWebView.getSettings().setDomStorageEnabled(true);
    // 0 is WebSettings.LOAD_NORMAL, unlike the 1 that the template screen uses.
    progressWebView.getSettings().setCacheMode(0);
    final String CUSTOMER_URL =
        "https://chat.example/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&enterurl=mobile";
    progressWebView.loadUrl(CUSTOMER_URL);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls progressWebView, so nothing may touch it after this point.
    unbinder.unbind();
  }
}
