/*
 * Wraps a ZBarView camera scanner and passes each decoded QR text to the host activity through
 * ScanListener. Scanning starts on resume if the camera permission is held; otherwise
 * EasyPermissions requests it with request code 100. Because startScan carries
 * @AfterPermissionGranted(100), EasyPermissions calls it again once permission is granted. A
 * denial finishes the host activity. The host must implement ScanListener, or attaching fails.
 */
package com.lorvatix.mobile.anxinsign.scanner;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.log.Logger;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class QRCodeScanFragment extends AppFragment implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {

  /**
   * Shared by the permission check, the permission request and stopScanIfPermitted, so all three
   * test the same permission.
   */
  private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

  @BindView(R.id.scannerView) ZBarView scannerView;

  private ScanListener listener;

  private Unbinder unbinder;

  public static QRCodeScanFragment newInstance() {
    return new QRCodeScanFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (ScanListener) context;
    } catch (ClassCastException e) {
      // Rethrows with the context named, so a host that lacks ScanListener fails clearly at attach
      // time.
      throw new ClassCastException(context.toString() + " must implement Listener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so that a scan result arriving after detach is not delivered to a departed activity.
    listener = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    showStatusRes(R.string.scan);
    View view = inflater.inflate(R.layout.fragment_qrcode_scanner, container, false);
    // Binding fills scannerView, so it must come before setDelegate, which would otherwise run on
    // a null field.
    unbinder = ButterKnife.bind(this, view);
    scannerView.setDelegate(this);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls scannerView; a second unbind throws IllegalStateException.
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();
    startScan();
  }

  @Override
  public void onPause() {
    super.onPause();
    // The camera is started only when permission is held, so it is stopped under the same
    // condition.
    stopScanIfPermitted();
  }

  /**
   * This request code must match the one passed to requestPermissions below, or the method is not
   * called again after the grant.
   */
  @AfterPermissionGranted(100)
  private void startScan() {
    if (EasyPermissions.hasPermissions(getActivity(), CAMERA_PERMISSIONS)) {
      scannerView.startSpotAndShowRect();
    } else {
      EasyPermissions.requestPermissions(this, getString(R.string.profile_camera_qrcode_rationale),
          100, CAMERA_PERMISSIONS);
    }
  }

  private void stopScanIfPermitted() {
    if (EasyPermissions.hasPermissions(getActivity(), CAMERA_PERMISSIONS)) {
      scannerView.stopCamera();
    }
  }

  /**
   * Used by the host after a rejected or unknown result to resume scanning, including the
   * permission check.
   */
  public void restartScan() {
    startScan();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarding to EasyPermissions is what triggers onPermissionsGranted or onPermissionsDenied
    // and the annotated startScan.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int i, List<String> list) {

  }

  @Override
  public void onPermissionsDenied(int i, List<String> list) {
    // Without the camera the screen cannot work, so a denial closes the whole activity.
    getActivity().finish();
  }

  @Override
  public void onScanQRCodeSuccess(String s) {
    // Results that arrive while the fragment is not resumed, or after detach, are ignored.
    if (listener != null && isResumed()) {
      listener.onCodeScanned(s);
    }
  }

  @Override
  public void onScanQRCodeOpenCameraError() {
    Logger.error(QRCodeScanFragment.class, "open Camera error");
    // Shows the camera error message through the progress display instead of a toast.
    showProgress(R.string.open_camera_error);
  }

  public interface ScanListener {
    void onCodeScanned(String scanText);
  }
}
