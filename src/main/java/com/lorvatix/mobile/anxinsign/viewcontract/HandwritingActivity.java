/*
 * Hosts a WebView that loads a bundled HTML handwriting page and exposes a bridge object to its
 * JavaScript. The page calls back with a data URL and a type code. Type 0 ends the activity as
 * cancelled. Type 1 decodes the image, saves it to a file and returns that file's Uri as the
 * activity result. Type 2 decodes the image and saves it to the gallery, showing a toast while the
 * activity stays open. The static helpers let the bridge's lambdas reach the private result and
 * error methods, and each chain the bridge starts is passed to disposables, which onPause also
 * uses.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import b.a.b.b_2;
import b.a.f_2;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.util.DisplayUtils;
import com.lorvatix.mobile.anxinsign.util.ImageUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.annotation.Traced;
import com.lorvatix.mobile.anxinsign.util.log.Logger;

public class HandwritingActivity extends AppCompatActivity {
    WebView webView;

    private b_2 disposables = new b_2();



    // Decodes the base64 part of a "data:...,<base64>" URL into a bitmap on a white background
    private static Bitmap decodeDataUrl(String dataUrl) {
        if (StringUtils.isEmpty((CharSequence) dataUrl)) {
            return null;
        }

        // For "data:image/png;base64,AAAA" this gives the header and "AAAA"; only parts[1] is
        // decoded, and input with no comma returns null.
        String[] parts = dataUrl.split(",");
        if (parts.length <= 1) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Equal source and target densities give a scale factor of 1, so the bitmap keeps the
        // PNG's pixel size.
        options.inTargetDensity = 72;
        options.inDensity = 72;
        options.inScaled = true;
        Bitmap bitmap = ImageUtils.addBackground(ImageUtils.decodeBase64(parts[1], options), Color.WHITE, true);
        return bitmap;
    }

    /**
     * Package-level wrapper so the bridge chain can pass it as a method reference.
     */
    static Bitmap toBitmap(String dataUrl) {
        return decodeDataUrl(dataUrl);
    }

    /**
     * Both branches call finish, so the caller always receives a result: cancelled with no Intent
     * for null, or OK with the Uri under "Handwrite_PNGData".
     */
    private void returnResult(Uri capture) {
        if (capture == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("Handwrite_PNGData", capture);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    static void deliverResult(HandwritingActivity activity, Uri capture) {
        activity.returnResult(capture);
    }

    static void reportError(HandwritingActivity activity, Throwable t) {
        activity.showError(t);
    }

    private void showError(Throwable t) {
        Logger.error(HandwritingActivity.class, t.getLocalizedMessage(), t);
        // The save_failure string is formatted with the throwable's message.
        Toast.makeText(this, getString(R.string.save_failure,t.getLocalizedMessage()), Toast.LENGTH_SHORT).show();
    }


    private void showSaveSuccess(Uri capture){
        Toast.makeText(this,R.string.save_success,Toast.LENGTH_SHORT).show();
    }

    static void showSuccess(HandwritingActivity activity,Uri uri){
        activity.showSaveSuccess(uri);
    }

    public class HandwritingBridge {

        HandwritingBridge() {}

        /**
         * WebView calls this from the page's script on a background thread rather than the main
         * thread; type codes other than 0, 1 and 2 do nothing.
         */
        @JavascriptInterface
        @Traced
        public void fetchHandWrittingPNG(String pngData, String text, int type) {
            switch (type) {
                case 0:
                    deliverResult(HandwritingActivity.this, (Uri) null);
                    break;
                case 1:
                    // The lambdas in order decode the data URL, save the bitmap at the current
                    // screen width, and turn the saved File into a Uri.
                    disposables.a(
                            f_2.b(pngData)
                                    .b(HandwritingActivity::toBitmap)
                                    .b(bitmap -> ImageUtils.saveToFile(bitmap,
                                            DisplayUtils.getScreenWidth(HandwritingActivity.this), true))
                                    .b(Uri::fromFile)
                                    .b(b.a.i.a_2.b())
                                    .a(b.a.a.b.a_2.a())
                                    .a(capture -> HandwritingActivity.deliverResult(
                                            HandwritingActivity.this, capture),
                                            // Failures are logged and shown before returning as a cancellation.
                                            t -> {
                                                HandwritingActivity.reportError(HandwritingActivity.this, t);
                                                // After the error toast, a null Uri finishes the
                                                // activity as cancelled.
                                                HandwritingActivity.deliverResult(HandwritingActivity.this, (Uri)null);
                                            }));
                    break;
                case 2:
                    // Unlike type 1, success only shows a toast and errors only report, so the
                    // activity is never finished here.
                    disposables.a(
                            f_2.b(pngData)
                                    .b(HandwritingActivity::toBitmap)
                                    .b(bitmap -> ImageUtils.saveToGallery(getApplicationContext(),bitmap))
                                    .b(b.a.i.a_2.b())
                                    .a(b.a.a.b.a_2.a())
                                    .a(uri -> HandwritingActivity.showSuccess(HandwritingActivity.this,uri),
                                            t -> HandwritingActivity.reportError(HandwritingActivity.this, t)
                                    ));


                    break;
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {
        // JavaScript must be enabled, or the page cannot reach the bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        // The page must call the bridge by the name "android".
        webView.addJavascriptInterface(new HandwritingBridge(), "android");
        webView.loadUrl("file:///android_asset/CFCAhtml5HandwritingUI/cfcahandwriteUI.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handwriting);

        webView = (WebView) findViewById(R.id.webview);
        setupWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        disposables.a();
    }
}
