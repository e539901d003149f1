/*
 * Creates a contract on the server by uploading a file together with its creation details, and
 * returns the contract summary from the reply. execute builds the create-contract body from the
 * stored token, the user name and the request's ContractCreateRequest. It hands the body and the
 * file to ContractUploader, runs the reply through ResultTransformer and wraps its createContract
 * field in an UploadFileResult.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContractCreateRequest;
import com.lorvatix.mobile.anxinsign.api.model.ContractSummary;
import com.lorvatix.mobile.anxinsign.api.request.CreateContractBody;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.CreateContractResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.upload.ContractUploader;

import java.io.File;

import org.reactivestreams.Publisher;

/**
 * 文件上传
 */
public class UploadFileTask extends BaseOperation<UploadFileTask.UploadFileRequest,
        UploadFileTask.UploadFileResult> {

    private final ContractUploader fileService;

    public UploadFileTask(AnxinSignService signService, PreferenceStore signer,
                          FilePaths storage, ContractUploader fileService) {
        super(signService, signer, storage);
        this.fileService = fileService;
    }

    public Flowable<UploadFileResult> execute(UploadFileRequest request) {
        // RequestFactory runs when execute is called, so the token and user name are read then.
        // flatMap starts the upload only when the Flowable is subscribed.
        return Flowable.just(RequestFactory.createCreateContractRequest(store.getToken(), store.getUserName(), request.seal))
                .flatMap((CreateContractBody body) -> uploadFile(request, body))
                .lift(new RxUtils.ResultTransformer<>())
                .map(UploadFileTask::toResult);
    }

    private Publisher<CreateContractResponse> uploadFile(UploadFileRequest request, CreateContractBody body)
            throws Exception {
        // Each subscription calls upload again, so subscribing twice sends the file twice.
        return fileService.upload(body, request.file);
    }

    private static UploadFileResult toResult(CreateContractResponse response) throws Exception {
        // A null createContract in the reply makes map fail with a NullPointerException error.
        return new UploadFileResult(response.createContract);
    }

    public static class UploadFileResult {
        public final ContractSummary result;

        public UploadFileResult(ContractSummary result) {
            this.result = result;
        }
    }

    public static class UploadFileRequest {
        public final ContractCreateRequest seal;
        public final File file;

        public UploadFileRequest(ContractCreateRequest seal, File file) {
            this.seal = seal;
            this.file = file;
        }
    }
}
