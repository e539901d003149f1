/*
 * Full-screen dialog that shows the user's profile picture, authentication state and a QR code
 * that encodes an encrypted notice holding the account token and a timestamp. Any saved QR image
 * and profile picture are shown at once, while an RxJava chain builds new QR content off the main
 * thread, then renders, saves and displays the bitmap. Views are bound in onCreateView and
 * released in onDestroyView, where pending work is cancelled first. The hosting activity must
 * implement Listener so it can be asked to start authentication.
 */
package com.lorvatix.mobile.anxinsign.ui.view;


import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.Notice;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.CryptorUtils;
import com.lorvatix.mobile.anxinsign.util.DateUtils;
import com.lorvatix.mobile.anxinsign.util.DensityUtils;
import com.lorvatix.mobile.anxinsign.util.HexUtils;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.lorvatix.mobile.anxinsign.util.log.Logger;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.android.support.AndroidSupportInjection;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.inject.Inject;

/**
 * Dialog showing the profile QR code.
 */
public class MyQrcodeDialog extends FullScreenDialog {

    /**
     * callback for requesting authentication
     */
    public interface Listener {
        /**
         * Called after the dialog has been dismissed from the not-authenticated prompt.
         */
        void onAuthenticate();
    }

    /**
     * These fields are injected in onCreate, so they are null before then.
     */
    @Inject
    Gson gson;
    @Inject
    FilePaths fileManager;
    @Inject
    PreferenceStore accountInfo;
    @Inject
    BitmapProcessor qrcodeSaver;

    @BindView(R.id.text_id)
    TextView textId;
    @BindView(R.id.image_profile)
    CircleImageView imageProfile;
    @BindView(R.id.image_qrcode)
    ImageView imageQrcode;
    @BindView(R.id.text_not_authenticated)
    TextView textNotAuthenticated;
    @BindView(R.id.text_authenticated)
    TextView textAuthenticated;
    @BindView(R.id.progress_bar_loading)
    ProgressBar progressBarLoading;

    private MyQrcodeDialog.Listener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (MyQrcodeDialog.Listener) context;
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
        // Injection comes before super.onCreate so the fields are set before any creation or
        // state-restore logic in the superclass runs.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_my_qrcode, container, false);
        unbinder = ButterKnife.bind(this, root);
        loadProfileImage();
        loadQrcodeImage();
        showAuthStatus(accountInfo.isSyncRequired());
        // The timestamp is taken once on the main thread when the view is created, so each
        // recreated view produces new content.
        final String timestamp = DateUtils.formatDate("yyyyMMddHHmmss", new Date());
        // Build, render, filter and save run on the io scheduler. If the dialog is no longer
        // added, filter ends the chain empty and nothing is saved or shown. The spinner appears as
        // the chain is subscribed here, and any error other than a caught write failure reaches
        // showError.
        disposables.add(Single.fromCallable(() -> buildQrcodeContent(timestamp))
                .map((Function<String, Bitmap>) content -> createQrcodeBitmap(content))
                .filter((Predicate<Bitmap>) bitmap -> isReady(bitmap))
                .doOnSuccess(bitmap -> saveQrcode(bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress(disposable))
                .subscribe(bitmap -> showQrcode(bitmap),
                        error -> showError(error)));
        return root;
    }

    /**
     * Serializes a Notice holding the account token and timestamp to JSON, encrypts its bytes with
     * CryptorUtils, and returns the Base64Utils encoding of the ciphertext.
     */
    private String buildQrcodeContent(String timestamp) throws Exception {
        Notice source = new Notice(1, accountInfo.getToken(), timestamp);
        return Base64Utils.encode(CryptorUtils.encrypt(gson.toJson(source).getBytes(),
                "PLACEHOLDER_KEY!".getBytes(), HexUtils.decodeHex("00000000000000000000000000000000")), 2);
    }

    private Bitmap createQrcodeBitmap(String qrcodeContent) throws Exception {
        // The bitmap size is 280 dp converted to pixels for the activity's screen density.
        return QRCodeEncoder.syncEncodeQRCode(qrcodeContent, DensityUtils.dpToPx(getActivity(), 280));
    }

    private boolean isReady(Bitmap bitmap) throws Exception {
        return isAdded();
    }

    private void saveQrcode(Bitmap bitmap) throws Exception {
        // A failed write is only logged, and the new bitmap is still shown. The file is keyed by
        // the account token and is the same file loadQrcodeImage reads next time.
        try {
            File qrcodePath = fileManager.getQrCodeFile(accountInfo.getToken());
            qrcodeSaver.saveAsPng(bitmap, qrcodePath);
        } catch (IOException error) {
            Logger.error(MyQrcodeDialog.class, error.getLocalizedMessage());
        }
    }

    private void showProgress(Disposable disposable) throws Exception {
        progressBarLoading.setVisibility(View.VISIBLE);
    }

    private void showQrcode(Bitmap bitmap) throws Exception {
        progressBarLoading.setVisibility(View.GONE);
        imageQrcode.setImageBitmap(bitmap);
    }

    /**
     * Hides the spinner and logs. The view keeps whatever saved code loadQrcodeImage showed, or
     * stays empty.
     */
    private void showError(Throwable error) throws Exception {
        progressBarLoading.setVisibility(View.GONE);
        Logger.error(MyQrcodeDialog.class, error.getLocalizedMessage());
    }

    private void loadProfileImage() {
        File path = fileManager.getProfileFile(accountInfo.getToken());
        // Without a saved file the layout's own image stays. The placeholder shows only while
        // Picasso loads the file.
        if (path.exists()) {
            Picasso.with(getActivity())
                    .load(path)
                    .placeholder(R.drawable.my_icon_head)
                    .noFade()
                    .into(imageProfile);
        }
    }

    private void loadQrcodeImage() {
        File path = fileManager.getQrCodeFile(accountInfo.getToken());
        // Shows the last saved code at once; the chain's result replaces it when ready.
        if (path.exists()) {
            Picasso.with(getActivity())
                    .load(path)
                    .into(imageQrcode);
        }
    }

    /**
     * With a true flag (from isSyncRequired() in onCreateView) it shows the seal path with the
     * authenticated label; with false it shows the not-authenticated text and its clickable
     * prompt.
     */
    private void showAuthStatus(boolean isSynced) {
        textId.setText(isSynced ? accountInfo.getSealPath() : getString(R.string.not_authenticated));
        textAuthenticated.setVisibility(isSynced ? View.VISIBLE : View.GONE);
        textNotAuthenticated.setVisibility(isSynced ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbinding stops any queued success or error callback from touching
        // views that unbind sets to null. clear() leaves the container usable for the next
        // onCreateView.
        disposables.clear();
        unbinder.unbind();
    }

    @OnClick(R.id.image_close)
    public void onCloseClicked() {
        dismiss();
    }

    @OnClick(R.id.text_not_authenticated)
    public void onAuthenticateClicked() {
        // Dismisses first, then asks the host to start authentication.
        dismiss();
        if (listener != null) {
            listener.onAuthenticate();
        }
    }

    private Unbinder unbinder;
    /**
     * Created once per dialog object and reused across view recreations, because onDestroyView
     * clears it rather than disposing it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

}
