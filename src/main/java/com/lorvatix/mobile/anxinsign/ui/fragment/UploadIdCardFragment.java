/*
 * Collects images of the positive and negative sides of an ID card and passes both URIs to the
 * host activity. Clicks on either image go to the host through OnCardSelectListener. The public
 * camera and gallery methods start an external activity with request codes 0 to 3.
 * onActivityResult only records the returned URI. onResume, which runs after a result is
 * delivered, decodes and shows each image and enables the next button once both URIs are set. The
 * next button disables itself on click and hands both URIs to the host.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.ApkInstaller;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;

import dagger.android.support.AndroidSupportInjection;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UploadIdCardFragment extends AppFragment implements EasyPermissions.PermissionCallbacks {


    @BindView(R.id.image_positive_card) ImageView imagePositiveCard;

    @BindView(R.id.image_negative_card) ImageView imageNegativeCard;

    @BindView(R.id.btn_next) View viewNext;

    /**
     * Set in onAttach and cleared in onDetach, so click handlers check it for null before calling
     * the host.
     */
    private OnCardSelectListener listener;

    /**
     * Set only by onActivityResult and read by onResume, onHiddenChanged and onNextClicked; the
     * next button is enabled only when both URIs are non-null.
     */
    private Uri positiveCardUri;
    private Uri negativeCardUri;


    /**
     * Camera output targets, assigned just before the camera is launched so that request codes 0
     * and 1 in onActivityResult can rebuild the URI from the same file.
     */
    private File positiveCardFile;
    private File negativeCardFile;

    private Unbinder unbinder;

    /**
     * Decodes the chosen images in onResume, with rotation applied, at a 1000 by 1000 target size.
     */
    BitmapProcessor imageDecoder;

    /**
     * One camera permission, shared by both sides' photo methods.
     */
    private static final String[] cameraPermissions =
            {Manifest.permission.CAMERA};

    public static UploadIdCardFragment newInstance() {
        UploadIdCardFragment fragment = new UploadIdCardFragment();
        return fragment;
    }

    /**
     * The host context must implement OnCardSelectListener; otherwise the cast fails here and is
     * rethrown with the context's name, so a wrong host fails at attach time rather than on the
     * first click.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnCardSelectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so imageDecoder and dataStore are set before the
        // base class onCreate runs.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        showStatusRes(R.string.upload_id_card);
        View view = inflater.inflate(R.layout.fragment_upload_id_card, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Starts disabled on every new view; onResume or onHiddenChanged enables it once both
        // sides have a URI.
        viewNext.setEnabled(false);
        return view;
    }

    /**
     * Each side is decoded on its own, so an IOException for one side goes to handleError and the
     * other side still shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (positiveCardUri != null) {
            try {
                Bitmap b = imageDecoder.decodeWithRotation(getContext().getContentResolver(), positiveCardUri,
                        1000, 1000);
                imagePositiveCard.setImageBitmap(b);
            } catch (IOException e) {
                handleError(e);
            }
        }

        if (negativeCardUri != null) {
            try {
                Bitmap b = imageDecoder.decodeWithRotation(getContext().getContentResolver(), negativeCardUri,
                        1000, 1000);
                imageNegativeCard.setImageBitmap(b);
            } catch (IOException e) {
                handleError(e);
            }
        }

        if (positiveCardUri != null && negativeCardUri != null) {
            viewNext.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so viewNext and the image views are null until the next
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * A fragment revealed with show() does not go through onResume, so the title and the next
     * button state are restored here instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showStatusRes(R.string.upload_id_card);
            if (positiveCardUri != null && negativeCardUri != null) {
                viewNext.setEnabled(true);
            }
        }
    }

    /**
     * 允许用户点击下一步按钮
     */
    public void enableNextButton() {
        viewNext.setEnabled(true);
    }

    /**
     * Codes 0 and 1 are camera captures written to the prepared file, so the URI is rebuilt from
     * that file; codes 2 and 3 are gallery picks, where the URI comes from the intent data.
     * Handled codes return early, and any other code or a non-OK result goes to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                positiveCardUri = FileUtils2.getUriForFile(getActivity(), positiveCardFile);
                return;
            } else if (requestCode == 1) {
                negativeCardUri = FileUtils2.getUriForFile(getActivity(), negativeCardFile);
                return;
            } else if (requestCode == 2) {
                positiveCardUri = imageReturnedIntent.getData();
                return;
            } else if (requestCode == 3) {
                negativeCardUri = imageReturnedIntent.getData();
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    /**
     * The click only asks the host to act; the host chooses between the camera and the gallery.
     */
    @OnClick(R.id.image_positive_card)
    public void onPositiveCardClicked() {
        if (listener != null) {
            listener.onPositiveCardRequested();
        }
    }

    /**
     * EasyPermissions calls this method again after request 33 is granted. For example, with no
     * camera permission the first call requests it with code 33; after the user grants it, the
     * second call finds the permission held and opens the camera with request code 0.
     */
    @AfterPermissionGranted(33)
    public void takePhotoForPositiveSide() {
        // Returns without action when the fragment is not attached, because both the permission
        // check and the URI need an activity.
        if (getActivity() == null) {
            return;
        }
        if (EasyPermissions.hasPermissions(getActivity(), cameraPermissions)) {
            AnxinSignApplication.get(getActivity()).appSettings.markExternalLaunch();
            // Stored in a field because the camera result carries no URI for code 0;
            // onActivityResult rebuilds it from this file.
            positiveCardFile = dataStore.getPositivePicFile();
            Uri uri = FileUtils2.getUriForFile(getActivity(), positiveCardFile);
            ApkInstaller.takePhoto(this,
                    uri, 0);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.profile_camera_idcard_rationale),
                    33, cameraPermissions);
        }
    }

    @OnClick(R.id.image_negative_card)
    public void onNegativeCardClicked() {
        if (listener != null) {
            listener.onNegativeCardRequested();
        }
    }

    /**
     * Same flow as the positive side, with permission code 34 and camera request code 1.
     */
    @AfterPermissionGranted(34)
    public void takePhotoForNegativeSide() {
        if (getActivity() == null) {
            return;
        }
        if (EasyPermissions.hasPermissions(getActivity(), cameraPermissions)) {
            AnxinSignApplication.get(getActivity()).appSettings.markExternalLaunch();
            negativeCardFile = dataStore.getNegativePicFile();
            Uri uri = FileUtils2.getUriForFile(getActivity(), negativeCardFile);
            ApkInstaller.takePhoto(this,
                    uri, 1);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.profile_camera_idcard_rationale),
                    34, cameraPermissions);
        }
    }

    /**
     * Gallery picks skip the camera permission check; the result arrives as request code 2 and its
     * intent data becomes positiveCardUri.
     */
    public void pickPositiveCardFromGallery() {
        AnxinSignApplication.get(getActivity()).appSettings.markExternalLaunch();
        ApkInstaller.pickImage(this,
                2);
    }

    /**
     * The result arrives as request code 3 and its intent data becomes negativeCardUri.
     */
    public void pickNegativeCardFromGallery() {
        AnxinSignApplication.get(getActivity()).appSettings.markExternalLaunch();
        ApkInstaller.pickImage(this,
                3);
    }

    /**
     * Disabled first so that a quick second tap cannot send the URIs twice. The listener is called
     * only while the fragment is attached to its activity.
     */
    @OnClick(R.id.btn_next)
    public void onNextClicked() {
        viewNext.setEnabled(false);
        if (listener != null && isAdded()) {
            listener.onCardsSelected(positiveCardUri, negativeCardUri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * On denial, showProgress is given the camera rationale string.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showProgress(R.string.profile_camera_idcard_rationale);
    }


    /**
     * Contract for the host activity: two requests to pick a side, and delivery of both chosen
     * URIs.
     */
    public interface OnCardSelectListener {
        void onCardsSelected(Uri positiveCard, Uri negativeCard);

        void onPositiveCardRequested();

        void onNegativeCardRequested();
    }
}
