/*
 * Drives the experience-contract screen: it seals an open PDF with an electronic seal, verifies
 * the seals already in a PDF, and deletes, shares or opens the saved contract file. signDocument
 * must run first, because it stores the PDF view supplier and seal data that checkPassword's
 * RxJava chain later reads to build a SealParameter and call seal on the view. The presenter also
 * implements SignatureFunction and registers itself as the sign handler; its signPkcs7WithHash
 * signs a given hash on the crypto scheduler with the PFX file from certStore. Verification reads
 * two path lists from certStore, needs both to be non-empty, and reports through one shared
 * listener.
 */
package com.lorvatix.mobile.anxinsign.experiencecontract;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.SealImage2;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.ValueSupplier;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.ApkInstaller;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.signature.OnVerifySignatureListener;
import com.lorvatix.mobile.pdfreader.signature.SealParameter;
import com.lorvatix.mobile.pdfreader.signature.SignatureFunction;
import com.lorvatix.mobile.pdfreader.signature.SignatureHelper;
import com.lorvatix.mobile.pdfreader.util.Callback;
import com.lorvatix.mobile.pdfreader.util.Cancelable;
import com.lorvatix.mobile.pdfreader.util.Result;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ExperienceContractPresenter extends BasePresenter<ExperienceContractContract.ExperienceContractView> implements ExperienceContractContract.ExperienceContractPresenter, SignatureFunction {

    /**
     * Set by signDocument and null until then; even once set, get() may yield null when no PDF
     * view is available, which isViewReady checks.
     */
    private ValueSupplier<CFCAPDFViewWithSign> pdfView;
    /**
     * 电子印章信息，包括印章数据、要签署的文档名等
     */
    private SealImage2 sealInfo;
    /**
     * 地理位置信息
     */
    private String location = "未知";
    /**
     * Source of the two path lists passed to seal verification and of the PFX file that signHash
     * signs with.
     */
    private final FilePaths certStore;

    ExperienceContractPresenter(
            ExperienceContractContract.ExperienceContractView view,
            AnxinSignService service,
            PreferenceStore signer,
            ServiceProvider handler,
            FilePaths certStore
            ) {
        super(view, service, signer, handler);
        this.certStore = certStore;
    }

    @Override
    public void signDocument(ValueSupplier<CFCAPDFViewWithSign> pdfView, SealImage2 sealInfo) {
        // Both fields stay set for later checkPassword calls; a second signDocument call replaces
        // them.
        this.pdfView = pdfView;
        this.sealInfo = sealInfo;
        view.reloadContract();
        view.showSignExplain();
    }

    @Override
    public void cancelSign() {
        view.reloadContract();
    }

    @Override
    public void refuseContract(File file) {
        view.showRefuseSign(file);
    }

    @Override
    public void checkPassword(GridSipEditText pwd) {
        // Loading is shown before the chain starts; onSealResult and onSealError dismiss it. If
        // isViewReady drops the item, the chain completes with no item and neither handler runs.
        view.showLoading(view.getContext().getString(R.string.signing));
        // A new builder goes through filter, map and map on each call; an exception in any step,
        // such as the NullPointerException from isViewReady when signDocument has not set pdfView
        // yet, reaches onSealError.
        disposables.add(Flowable.just(new SealParameter.Builder())
                // 是否已经打开的文件
                .filter(this::isViewReady)
                // 开始生产SealParameter对象
                .map(this::buildParameter)
                // 开始签署
                .map(this::doSeal)
                .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
                .subscribe(this::onSealResult, this::onSealError));
    }

    private boolean isViewReady(SealParameter.Builder pdfBuilder) throws Exception {
        return pdfView.get() != null;
    }

    private SealParameter buildParameter(SealParameter.Builder pdfBuilder) throws Exception {
        // Rectangle, image, source and destination all come from sealInfo, so signDocument must
        // have run; location is the default string unless setLocation2 replaced it, and create
        // receives the current PDF view.
        return pdfBuilder
                .setSealRect(sealInfo.region)
                .setFreeZone(1)
                .setSignType(2)
                .setSealImage(sealInfo.imageData)
                .setSrcFile(sealInfo.sealName)
                .setDestFile(sealInfo.sealType)
                .setLocation(location)
                .setSignHandle(this)
                .create(pdfView.get());
    }

    /**
     * Returns the seal call's result code; onSealResult treats 0 as success and any other value as
     * failure.
     */
    private Long doSeal(SealParameter sealParameter) throws Exception {
        // 盖章
        return pdfView.get().seal(sealParameter);
    }

    private void onSealResult(Long code) throws Exception {
        view.dismissLoading();
        // For example a code of 3 is formatted into the sign_fail string and shown as the message
        // of a new Exception, while 0 calls onSignSuccess.
        if (code == 0) {
            // 盖章成功
            view.onSignSuccess();
        } else {
            // 盖章失败
            view.showError3(new Exception(view.getContext().getString(R.string.sign_fail, code)));
        }
    }

    private void onSealError(Throwable err) throws Exception {
        view.dismissLoading();
        view.showError3(err);
    }

    @Override
    public void startImageSign() {
        view.showSavedContract();
    }

    @Override
    public void deleteContract(File contract) {
        // File.delete returns false both when the file is missing and when it cannot be removed,
        // and either case gives onDeleteFailure.
        if (contract.delete()) {
            view.onDeleteSuccess();
        } else {
            view.onDeleteFailure();
        }
    }

    @Override
    public void shareContract(File contract) {
        // The file is turned into a Uri through FileUtils2 before it is handed to the share
        // helper; openInOtherApp below does the same.
        ApkInstaller.share(view.getContext(), FileUtils2.getUriForFile(view.getContext(), contract));
    }

    @Override
    public void openInOtherApp(File contract) {
        ApkInstaller.openInOtherApp(view.getContext(), FileUtils2.getUriForFile(view.getContext(), contract));
    }

    @Override
    public void onHandwritingResult(int requestCode, Intent data) {
        // Only request code 10 is handled; other codes, and results without the Handwrite_PNGData
        // extra, are ignored without any message.
        if (requestCode == 10) {
            Uri uri = data.getParcelableExtra("Handwrite_PNGData");
            if (uri == null) {
                return;
            }
            view.showContractUri(uri);
        }
    }

    @Override
    public void setLocation2(String location) {
        // Read by the next buildParameter call; seals already placed keep the location they were
        // made with.
        this.location = location;
    }

    @Override
    public void verifyPassword(String oldPwd, String newPwd) {
        // Both passwords are ignored and the view is told onRefuseSuccess at once.
        view.onRefuseSuccess();
    }

    private List<String> getCertIds() {
        // First list passed to verification, read from certStore.getRevokedCrlPaths on every call.
        return certStore.getRevokedCrlPaths();
    }

    private List<String> getCertSerials() {
        // Second list passed to verification, read from certStore.getCertPaths on every call.
        return certStore.getCertPaths();
    }

    /**
     * 验证PDF文档中的电子印章
     */
    @Override
    public void placeSeal(CFCAPDFViewWithSign pdfView) {
        // 验证所有电子印章
        try {
            // With either list empty nothing is verified and no loading is shown; both lists are
            // read again below when passed on.
            if (getCertIds().isEmpty() || getCertSerials().isEmpty()) {
                view.showMessage(view.getContext().getString(R.string.cert_list_null));
                return;
            }
            view.showLoading(view.getContext().getString(R.string.verify_sign_loading));
            // The result comes back through verifyListener, which dismisses the loading; an
            // IllegalStateException thrown here goes to the catch, which dismisses it instead.
            pdfView.verifyAllSeal(getCertIds(), getCertSerials(),
                    verifyListener);
        } catch (IllegalStateException e) {
            view.dismissLoading();
            view.showMessage(view.getContext().getString(R.string.please_open_pdf_first));
        }
    }

    @Override
    public void moveSeal(CFCAPDFViewWithSign pdfView, MotionEvent event) {
        // 验证指定位置的电子印章
        try {
            if (getCertIds().isEmpty() || getCertSerials().isEmpty()) {
                view.showMessage(view.getContext().getString(R.string.cert_list_null));
                return;
            }
            view.showLoading(view.getContext().getString(R.string.verify_sign_loading));
            // The touch event's x and y choose which seal to verify; the empty-list check and
            // error handling match placeSeal.
            pdfView.verifySeal(
                    event.getX(), event.getY(),
                    getCertIds(), getCertSerials(),
                    verifyListener);
        } catch (IllegalStateException e) {
            view.dismissLoading();
            view.showMessage(view.getContext().getString(R.string.please_open_pdf_first));
        }
    }

    /**
     * One listener instance is shared by both verify methods, so both end in onVerifyResult.
     */
    private final OnVerifySignatureListener verifyListener = this::onVerifyResult;

    private void onVerifyResult(Result result) {
        view.dismissLoading();
        if (result.isSuccess()) {
            // 验证成功
            if (((ArrayList) result.getResult()).size() > 0) {
                view.showVerifyResult((ArrayList) result.getResult());
            } else {
                view.showMessage(view.getContext().getString(R.string.contract_unsign));
            }
        } else {
            // 验证出错
            view.showMessage(result.getError().getLocalizedMessage());
        }
    }


    /**
     * 该接口返回Pcks7格式的电子签名
     */
    @Override
    public Cancelable signPkcs7WithHash(byte[] hashData, int digestAlg, Callback<byte[]> callback) {

        // fromCallable runs signHash on the crypto scheduler, and the result or error goes
        // straight to the callback with no switch to another scheduler.
        Disposable signing = Flowable.fromCallable(() -> signHash(hashData, digestAlg))
                .subscribeOn(serviceProvider.getCryptoService())
                .subscribe(callback::onResult, ex -> notifyError(callback, ex));
        // Kept in the shared disposables as well as returned, so either the presenter's
        // disposables or the caller's cancel can stop it.
        disposables.add(signing);
        // Cancelling disposes the subscription; after that the callback receives neither a result
        // nor an error.
        return signing::dispose;
    }

    /**
     * 使用PFX证书的私钥对Hash值签名
     */
    private byte[] signHash(byte[] hashData, int digestAlg) throws Exception {
        // Signs with the PFX file at certStore.getConfigFile and the fixed password literal;
        // digestAlg is passed through unchanged.
        return SignatureHelper.signHashPKCS7WithPFX(
                certStore.getConfigFile().getAbsolutePath(),
                "111111", hashData, digestAlg);
    }


    private static void notifyError(Callback cb, Throwable ex) throws Exception {
        // Only the localized message is kept in a new Exception; the original exception type and
        // stack trace are not passed on.
        cb.onError(new Exception(ex.getLocalizedMessage()));
    }


}
