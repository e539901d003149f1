/*
 * A web view that overlays a thin horizontal ProgressBar at the top of its visible area, driven by
 * SafeWebView's page-progress hook. It also cancels any load that reports an SSL error.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.lorvatix.mobile.anxinsign.R;

public class ProgressWebView extends SafeWebView {

  private ProgressBar progressBar;

  public ProgressWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    // The bar is 10 pixels high at (0, 0); AbsoluteLayout params let onScrollChanged move it by
    // changing x and y.
    AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
        AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0);
    progressBar.setLayoutParams(layoutParams);
    Drawable drawable = context.getResources().getDrawable(R.drawable.bg_webview_progressbar);
    progressBar.setProgressDrawable(drawable);
    this.addView(progressBar);
  }

  @Override protected void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Every SSL error cancels the request; no certificate problem is allowed to go on.
    handler.cancel();
  }

  @Override protected void onProgressChanged(WebView view, int newProgress) {
    // At 100 the bar hides; any lower value shows it again, so a new page load brings it back.
    if (newProgress == 100) {
      progressBar.setVisibility(GONE);
    } else {
      if (progressBar.getVisibility() == GONE) {
        progressBar.setVisibility(VISIBLE);
      }
      progressBar.setProgress(newProgress);
    }
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
    // Pinning the bar to the scroll offset keeps it at the top edge of the visible area instead of
    // scrolling away with the page.
    layoutParams.x = l;
    layoutParams.y = t;
    progressBar.setLayoutParams(layoutParams);
    super.onScrollChanged(l, t, oldl, oldt);
  }
}
