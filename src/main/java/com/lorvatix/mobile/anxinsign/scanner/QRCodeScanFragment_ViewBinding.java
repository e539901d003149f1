/*
 * Looks up the required ZBarView by id and stores it in the fragment's scannerView, throwing if
 * the layout lacks it. unbind clears both that field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.lorvatix.mobile.anxinsign.scanner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.lorvatix.mobile.anxinsign.R;

public class QRCodeScanFragment_ViewBinding implements Unbinder {
  private QRCodeScanFragment target;

  public QRCodeScanFragment_ViewBinding(QRCodeScanFragment target, View source) {
    this.target = target;

    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scannerView, "field 'scannerView'", ZBarView.class);
  }

  @Override
  public void unbind() {
    QRCodeScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
  }
}
