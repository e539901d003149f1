package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the app's pages: it keeps links inside itself, refuses pages with certificate
 * errors, and hands the page's progress, alerts and SSL errors to the subclass hooks below.
 */
public class SafeWebView extends WebView {

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                SafeWebView.this.onReceivedSslError(view, handler, error);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                SafeWebView.this.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return SafeWebView.this.onJsAlert(view, url, message, result);
            }
        });
    }

    protected void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    protected void onProgressChanged(WebView view, int newProgress) {
    }

    /** True when the alert was shown here; false leaves it to the WebView. */
    protected boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
