/*
 * Web view that shows a page's JavaScript alert as a native dialog with the page's message and a
 * single confirm button.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.lorvatix.mobile.anxinsign.R;

public class HandwritingWebView extends SafeWebView {

  public HandwritingWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
        .setTitle(R.string.warning)
        .setMessage(message)
        .setPositiveButton(R.string.confirm,
            (dialog, which) -> confirmJsResult(result, dialog, which));
    // The dialog cannot be cancelled, so the button is the only way out; it confirms the JsResult
    // and lets the page's alert call return. Returning true tells the web view the alert was
    // handled.
    builder.setCancelable(false);
    builder.create();
    builder.show();
    return true;
  }

  private static void confirmJsResult(JsResult result, DialogInterface dialog, int which) {
    result.confirm();
  }
}
