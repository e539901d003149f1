package com.lorvatix.mobile.anxinsign.ui.view;

import a.a.y;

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
        void onAuthenticate();
    }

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
    public void a(Context context) {
        super.a(context);
        try {
            listener = (MyQrcodeDialog.Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void g() {
        super.g();
        listener = null;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        AndroidSupportInjection.inject(this);
        super.b(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_my_qrcode, container, false);
        unbinder = ButterKnife.bind(this, root);
        loadProfileImage();
        loadQrcodeImage();
        showAuthStatus(accountInfo.isSyncRequired());
        final String timestamp = DateUtils.formatDate("yyyyMMddHHmmss", new Date());
        disposables.a(y.a(() -> buildQrcodeContent(timestamp))
                .a((Function<String, Bitmap>) content -> createQrcodeBitmap(content))
                .a((Predicate<Bitmap>) bitmap -> isReady(bitmap))
                .b(bitmap -> saveQrcode(bitmap))
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(disposable -> showProgress(disposable))
                .a(bitmap -> showQrcode(bitmap),
                        error -> showError(error)));
        return root;
    }

    private String buildQrcodeContent(String timestamp) throws Exception {
        Notice source = new Notice(1, accountInfo.getToken(), timestamp);
        return Base64Utils.encode(CryptorUtils.encrypt(gson.toJson(source).getBytes(),
                "PLACEHOLDER_KEY!".getBytes(), HexUtils.decode("00000000000000000000000000000000")), 2);
    }

    private Bitmap createQrcodeBitmap(String qrcodeContent) throws Exception {
        return QRCodeEncoder.a(qrcodeContent, DensityUtils.dp2px(p(), 280));
    }

    private boolean isReady(Bitmap bitmap) throws Exception {
        return x();
    }

    private void saveQrcode(Bitmap bitmap) throws Exception {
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

    private void showError(Throwable error) throws Exception {
        progressBarLoading.setVisibility(View.GONE);
        Logger.error(MyQrcodeDialog.class, error.getLocalizedMessage());
    }

    private void loadProfileImage() {
        File path = fileManager.getProfileFile(accountInfo.getToken());
        if (path.exists()) {
            Picasso.with(p())
                    .load(path)
                    .a(R.drawable.my_icon_head)
                    .b()
                    .into(imageProfile);
        }
    }

    private void loadQrcodeImage() {
        File path = fileManager.getQrCodeFile(accountInfo.getToken());
        if (path.exists()) {
            Picasso.with(p())
                    .load(path)
                    .into(imageQrcode);
        }
    }

    private void showAuthStatus(boolean isSynced) {
        textId.setText(isSynced ? accountInfo.getSealPath() : a(R.string.not_authenticated));
        textAuthenticated.setVisibility(isSynced ? View.VISIBLE : View.GONE);
        textNotAuthenticated.setVisibility(isSynced ? View.GONE : View.VISIBLE);
    }

    @Override
    public void i() {
        super.i();
        disposables.a();
    }

    @Override
    public void j() {
        super.j();
        unbinder.unbind();
    }

    @OnClick(R.id.image_close)
    public void onCloseClicked() {
        c();
    }

    @OnClick(R.id.text_not_authenticated)
    public void onAuthenticateClicked() {
        c();
        if (listener != null) {
            listener.onAuthenticate();
        }
    }

    private Unbinder unbinder;
    private CompositeDisposable disposables = new CompositeDisposable();

}
