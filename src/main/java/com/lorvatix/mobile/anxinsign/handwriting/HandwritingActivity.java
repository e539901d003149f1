/*
 * Hosts a signature drawing screen. Three ink views and three pen views set the EPaper's stroke
 * colour and width range, and one ink and one pen are selected at a time. Save writes a
 * white-backed copy of the drawing to the gallery once storage write permission is held. Done
 * writes a PNG to a temp file and finishes with its Uri, or cancels on failure. Both run on one
 * background HandlerThread that starts on first use and stops in onDestroy, and messages from that
 * thread are shown through the UI thread.
 */
package com.lorvatix.mobile.anxinsign.handwriting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.ui.view.HandwritingInk;
import com.lorvatix.mobile.anxinsign.ui.view.HandwritingPen;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessorImpl;
import com.lorvatix.mobile.library.epaper.EPaper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 手绘签名界面。
 */
public class HandwritingActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

  /**
   * Order matches the ids, so index 0 (black) is the default selected in onCreate.
   */
  @BindViews({R.id.ink_black, R.id.ink_red, R.id.ink_blue})
  List<HandwritingInk> inks;
  /**
   * Index 0 (thin) is the default pen; each pen supplies both a minimum and a maximum stroke
   * width.
   */
  @BindViews({R.id.pen_thin, R.id.pen_middle, R.id.pen_bold})
  List<HandwritingPen> pens;
  @BindView(R.id.epaper)
  EPaper epaper;

  /**
   * Taken from the application's dataRepository; used only to get the temp file that export writes
   * to.
   */
  FilePaths fileStore;
  BitmapProcessor imageSaver;
  /**
   * Null until the first save or export, when getBackgroundHandler creates it.
   */
  Handler backgroundHandler;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_handwriting2);
    this.fileStore = AnxinSignApplication.get(this).dataRepository;
    imageSaver = new BitmapProcessorImpl();
    // Binding must follow setContentView so the views exist, and must precede the defaults below,
    // which read inks and pens.
    ButterKnife.bind(this);

    // Defaults are applied only on a fresh start; when savedInstanceState is non-null they are not
    // reapplied.
    if (savedInstanceState == null) {
      inks.get(0).setSelected(true);
      epaper.setStrokeColor(inks.get(0).getInkColor());
      pens.get(0).setSelected(true);
      epaper.setMinStrokeWidth(pens.get(0).getMinStrokeWith());
      epaper.setMaxStrokeWidth(pens.get(0).getMaxStrokeWith());
    }
  }

  @OnClick({R.id.ink_black, R.id.ink_red, R.id.ink_blue})
  public void onInkClicked(View view) {
    // Views are matched by identity, so exactly one ink stays selected: tapping red selects index
    // 1, applies its colour and deselects black and blue.
    for (int i = 0; i < inks.size(); i++) {
      if (inks.get(i) == view) {
        view.setSelected(true);
        epaper.setStrokeColor(inks.get(i).getInkColor());
      } else {
        inks.get(i).setSelected(false);
      }
    }
  }

  @OnClick({R.id.pen_thin, R.id.pen_middle, R.id.pen_bold})
  public void onPenClicked(View view) {
    // Same identity match as for inks, but a pen sets both ends of the width range.
    for (int i = 0; i < pens.size(); i++) {
      if (pens.get(i) == view) {
        view.setSelected(true);
        epaper.setMinStrokeWidth(pens.get(i).getMinStrokeWith());
        epaper.setMaxStrokeWidth(pens.get(i).getMaxStrokeWith());
      } else {
        pens.get(i).setSelected(false);
      }
    }
  }

  @OnClick(R.id.clear)
  public void onClearClicked() {
    clearPaper();
  }

  @OnClick(R.id.text_cancel)
  public void onCancelClicked() {
    finish();
  }

  @OnClick(R.id.text_save)
  public void onSaveClicked() {
    save();
  }

  @OnClick(R.id.text_done)
  public void onDoneClicked() {
    exportAsync();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    quitBackgroundLooper();
  }

  /**
   * The thread starts once and its handler is reused, so saves and exports posted later run one
   * after another in post order.
   */
  private Handler getBackgroundHandler() {
    if (this.backgroundHandler == null) {
      HandlerThread backgroundThread = new HandlerThread("background");
      backgroundThread.start();
      this.backgroundHandler = new Handler(backgroundThread.getLooper());
    }
    return this.backgroundHandler;
  }

  private void quitBackgroundLooper() {
    if (backgroundHandler != null) {
      // From API 18 quitSafely still delivers messages that are already due, so a queued save or
      // export can finish; older versions quit at once and drop pending work.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        backgroundHandler.getLooper().quitSafely();
      } else {
        backgroundHandler.getLooper().quit();
      }
    }
  }

  private void clearPaper() {
    epaper.clear();
  }

  /**
   * When request 17 is granted, EasyPermissions calls save again, so this code must match the one
   * passed below.
   */
  @AfterPermissionGranted(17)
  private void save() {
    // True means a permission request was just started, so nothing is saved now.
    if (ensureStoragePermission(17)) {
      return;
    }

    getBackgroundHandler().post(() -> saveBitmap());
  }

  /**
   * The source bitmap is recycled right after fillWithColor returns, so fillWithColor must return
   * a separate bitmap; the filled copy is recycled once saving ends.
   */
  private void saveBitmap() {
    Bitmap bitmap = epaper.getBitmap();
    if (bitmap == null) {
      showMessage(R.string.get_bitmap_error);
      return;
    }
    Bitmap fillBackground = imageSaver.fillWithColor(bitmap, Color.WHITE);
    bitmap.recycle();
    boolean success = imageSaver.saveToGallery(this, fillBackground);
    fillBackground.recycle();
    showMessage(success ? R.string.save_image_success : R.string.save_image_error);
  }

  private void exportAsync() {
    getBackgroundHandler().post(() -> exportToFile());
  }

  /**
   * Unlike save, no white fill is applied here and no permission is checked before writing the
   * PNG.
   */
  private void exportToFile() {
    Bitmap bitmap = epaper.getBitmap();
    if (bitmap == null) {
      showMessage(R.string.get_bitmap_error);
      return;
    }
    try {
      File exported = imageSaver.saveAsPng(bitmap, fileStore.getSealTempFile());
      bitmap.recycle();
      finishWithResult(Uri.fromFile(exported));
    } catch (IOException e) {
      bitmap.recycle();
      finishWithResult((Uri) null);
    }
  }

  /**
   * Null means failure and gives RESULT_CANCELED with no data; otherwise the caller reads the file
   * Uri from the "Handwrite_PNGData" extra.
   */
  private void finishWithResult(Uri data) {
    if (data == null) {
      setResult(Activity.RESULT_CANCELED);
      finish();
    } else {
      Intent intent = new Intent();
      intent.putExtra("Handwrite_PNGData", data);
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  /**
   * A toast must be shown on the UI thread, so calls from the background thread are reposted with
   * runOnUiThread.
   */
  private void showMessage(@StringRes int messageResId) {
    if (ContractUtils.isMainThread()) {
      Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    } else {
      runOnUiThread(() -> showToast(messageResId));
    }
  }

  private void showToast(@StringRes int messageResId) {
    Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
  }

  /**
   * Returns false when the permission is already held. Otherwise it shows the rationale and
   * requests the permission under requestCode, then returns true.
   */
  private boolean ensureStoragePermission(int requestCode) {
    final String[] permissions = new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    if (!EasyPermissions.hasPermissions(this, permissions)) {
      EasyPermissions.requestPermissions(this, getString(R.string.external_storage_rationale),
          requestCode, permissions);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarding lets EasyPermissions call the callbacks below and rerun the method annotated with
    // the matching request code.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  /**
   * Left empty because the retry of save comes through the annotation on save.
   */
  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {

  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // On denial nothing is saved; only a message is shown.
    showMessage(R.string.no_external_storage_permission);
  }
}
