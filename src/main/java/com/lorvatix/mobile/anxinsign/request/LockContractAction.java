/*
 * Signs a contract under a lock: lock, sign, then unlock. execute builds one ContractBody from the
 * stored token, user name and contract id, and reuses it for the lock call and every unlock call.
 * RxUtils.ResultTransformer is lifted after each server step. The lock reply only triggers the
 * sign request, the sign reply only triggers the first unlock, and the final reply is reduced to
 * an EmptyResponse. Further unlock requests are fired on completion and on error.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.SignRequest;
import com.lorvatix.mobile.anxinsign.api.request.ContractBody;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.request.SignContractBody;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import org.reactivestreams.Publisher;

/**
 * 锁定--签署--解锁
 */

public class LockContractAction extends BaseOperation<LockContractAction.LockContractParams, BaseOperation.EmptyResponse> {

    public LockContractAction(AnxinSignService service, PreferenceStore configStore, FilePaths wrapper) {
        super(service, configStore, wrapper);
    }

    public Flowable<EmptyResponse> execute(LockContractParams params) {
        // Built eagerly, once per execute call, so the lock and all unlocks target the same
        // contract with the same credentials.
        final ContractBody contractBody = RequestFactory.createContractRequest(store.getToken(),
                store.getUserName(), params.contractId);

        return service.lockContract(contractBody)
                .lift(new RxUtils.ResultTransformer<>())
                .map(r -> buildSignRequest(params, r))
                .flatMap((io.reactivex.functions.Function<SignContractBody, Publisher<? extends BaseResponse>>) service::signContract)
                .lift(new RxUtils.ResultTransformer<>())
                .flatMap((io.reactivex.functions.Function<BaseResponse, Publisher<? extends BaseResponse>>) r -> unlockAfterSign(contractBody, r))
                .lift(new RxUtils.ResultTransformer<>())
                .doOnComplete(() -> unlockContractOnComplete(contractBody))
                .doOnError((io.reactivex.functions.Consumer<Throwable>) error -> unlockContractOnError(contractBody, error))
                .map(r -> toResult(r));
    }

    /**
     * The lock reply r is unused; the sign body takes the token and user name stored at emission
     * time plus the caller's signatureData.
     */
    private SignContractBody buildSignRequest(LockContractParams params, BaseResponse r) throws Exception {
        return RequestFactory.createSignContractRequest(store.getToken(), store.getUserName(), params.signatureData);
    }

    /**
     * Returns the unlock request itself, so the chain waits for it; its reply, after the
     * transformer, becomes the value that toResult receives.
     */
    private Publisher unlockAfterSign(ContractBody contractBody, BaseResponse r) throws Exception {
        return service.unlockContract(contractBody);
    }

    /**
     * Runs when the chain completes and starts a separate unlock request with the same body. Both
     * its result and its error go only to RxUtils.errorConsumer, so it can neither delay nor fail
     * this stream.
     */
    private void unlockContractOnComplete(ContractBody contractBody) throws Exception {
        service.unlockContract(contractBody).subscribe(RxUtils.errorConsumer(), RxUtils.errorConsumer());
    }

    /**
     * doOnError sits after every step, so a failure in lock, sign or the first unlock still sends
     * an unlock with the same body before the error reaches the subscriber.
     */
    private void unlockContractOnError(ContractBody contractBody, Throwable error) throws Exception {
        service.unlockContract(contractBody).subscribe(RxUtils.errorConsumer(), RxUtils.errorConsumer());
    }

    /**
     * The unlock reply is dropped; callers only learn that the whole sequence succeeded.
     */
    private static EmptyResponse toResult(BaseResponse r) throws Exception {
        return getEmptyResponse();
    }

    //region 数据结构

    public static class LockContractParams {
        public final String contractId;
        public final SignRequest signatureData;

        public LockContractParams(String contractId, SignRequest signatureData) {
            this.contractId = contractId;
            this.signatureData = signatureData;
        }
    }

    //endregion
}
