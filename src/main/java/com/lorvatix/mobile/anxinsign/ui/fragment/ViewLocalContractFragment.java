/*
 * Opens a local PDF given by a content Uri. Once storage permission is granted, it copies the
 * Uri's data to a temporary file through Rx schedulers from serviceProvider, then shows it with
 * the inherited openFileDefault. The file name from the Uri becomes the title. Touches on
 * signature widgets go to the host's ContractFileListener. When the account has a token, a user
 * name and a logged-in state, an upload menu item hands the copied file and its name to the host.
 * Denied permission finishes the activity.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealOverlayView;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.Preconditions;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;

import java.io.File;
import java.util.List;

import org.reactivestreams.Subscription;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ViewLocalContractFragment extends PdfFragment implements EasyPermissions.PermissionCallbacks {

  private Unbinder unbinder;

  @BindView(R.id.pdfview)
  CFCAPDFViewWithSign cfcapdfView;

  private Uri fileUri;

  private String fileName;

  private ContractFileListener listener;

  private CompositeDisposable disposables2 = new CompositeDisposable();

  /**
   * Creates the fragment and stores the Uri in its arguments for onCreate.
   */
  public static ViewLocalContractFragment decodeSealUri(Uri uri) {
    ViewLocalContractFragment fragment = new ViewLocalContractFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("ARG_LOCAL_CONTRACT_FILE", uri);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (ContractFileListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement Listener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // The file name is taken from the Uri once here and reused as the title in onCreateView and
      // onHiddenChanged.
      fileUri = Preconditions.checkNotNull(getArguments().getParcelable("ARG_LOCAL_CONTRACT_FILE"));
      fileName = FileUtils2.getFileNameFromUri(fileUri);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    showStatus(fileName);
    View view = inflater.inflate(R.layout.fragment_view_local_contract, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Loading starts only after binding, so getSignView already returns the bound PDF view.
    openContractFromUri();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // Clearing disposes a copy still in progress, so its result never reaches the destroyed view.
    disposables2.clear();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      showStatus(fileName);
    }
  }

  /**
   * EasyPermissions calls this method again once request 17 is granted; until then
   * checkStoragePermission returns true and the method exits after asking.
   */
  @AfterPermissionGranted(17)
  public void openContractFromUri() {
    if (checkStoragePermission(17)) {
      return;
    }
    // The progress hint shows on subscribe, and doFinally dismisses it on success, error or
    // disposal; the copied File goes to openFileDefault and any failure goes to handleError.
    disposables2.add(
        Flowable.fromCallable(this::loadLocalFile)
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(this::showOpeningHint)
            .doFinally(this::dismissProgress)
            .subscribe(this::openFileDefault, this::handleError));
  }

  /**
   * Null until the copy finishes; the upload action checks it before handing the file to the host.
   */
  private File localFile;

  private File loadLocalFile() throws Exception {
    localFile = FileUtils2.copyUriToTempFile(getContext(), fileUri);
    return localFile;
  }

  private void showOpeningHint(Subscription disposable) throws Exception {
    showProgress(R.string.opening);
  }

  @Override
  protected CFCAPDFViewWithSign getSignView() {
    return cfcapdfView;
  }

  @Override
  protected void onSignatureWidgetTouched(MotionEvent event) {
    if (listener == null || !isAdded()) {
      return;
    }
    listener.onContractTouched(cfcapdfView, event, true);
  }

  /**
   * This screen offers no seal overlay.
   */
  @Override
  protected UserSealOverlayView getSealOverlay() {
    return null;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The upload item appears only when canUpload holds at the moment the menu is built.
    if (canUpload()) {
      inflater.inflate(R.menu.menu_upload, menu);
    }
  }

  private boolean canUpload() {
    return !StringUtils.isEmpty(accountStore.getToken())
        && !StringUtils.isEmpty(accountStore.getUserName())
        && accountStore.isLoggedIn();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (listener == null || !isAdded()) {
      return super.onOptionsItemSelected(item);
    }
    switch (item.getItemId()) {
      case R.id.action_upload:
        {
          // The copy is still running, so the tap only shows a wait hint and is consumed.
          if (localFile == null) {
            showProgress(R.string.please_wait_some_seconds);
            return true;
          }
          listener.onContractReady(localFile, fileName);
          return true;
        }
      default:
        {
          return super.onOptionsItemSelected(item);
        }
    }
  }

  private boolean checkStoragePermission(int requestCode) {
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    if (!EasyPermissions.hasPermissions(getContext(), perms)) {
      // Returning true tells the caller that a permission request is pending and it must not go
      // on.
      EasyPermissions.requestPermissions(this, getString(R.string.external_storage_rationale), requestCode, perms);
      return true;
    }
    return false;
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // EasyPermissions sends the result to the callbacks below and reruns methods annotated with
    // the matching request code.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {}

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    showProgress(R.string.no_external_storage_permission);
    Activity activity = getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  /**
   * The host activity must implement this; this fragment always passes true for existingContract.
   */
  public interface ContractFileListener {

    void onContractTouched(CFCAPDFViewWithSign view, MotionEvent event, boolean existingContract);

    void onContractReady(File file, String name);
  }
}
