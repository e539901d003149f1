/*
 * Sends the user's real-name authentication, built from a BankCardInfo and the stored token and
 * user name, and records the outcome in the auto-login flag. After ResultTransformer the reply
 * becomes the empty response. An error turns auto-login off, and a delivered result turns it on.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.BankCardInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

/**
 * 用户认证
 */
public class AuthenticateTask extends BaseOperation<AuthenticateTask.AuthenticateRequest,
        BaseOperation.EmptyResponse> {

    public AuthenticateTask(AnxinSignService signService, PreferenceStore signer,
                            FilePaths storage) {
        super(signService, signer, storage);
    }

    public Flowable<EmptyResponse> execute(AuthenticateRequest request) {
        // doOnError sits after map, so a failure from the service call, ResultTransformer or
        // toResult clears auto-login, and the error still reaches the subscriber. doOnNext runs
        // for each emitted result and sets it on.
        return service.authenticate(RequestFactory.createRealNameAuthRequest(
                store.getToken(),
                store.getUserName(),
                request.identity
        )).lift(new RxUtils.ResultTransformer<>())
                .map(AuthenticateTask::toResult)
                .doOnError(this::onError)
                .doOnNext(this::onSuccess);
    }

    private static EmptyResponse toResult(BaseResponse response) throws Exception {
        return getEmptyResponse();
    }

    private void onError(Throwable throwable) throws Exception {
        store.setAutoLogin(false);
    }

    private void onSuccess(EmptyResponse emptyResponse) throws Exception {
        store.setAutoLogin(true);
    }

    public static class AuthenticateRequest {
        public final BankCardInfo identity;

        public AuthenticateRequest(BankCardInfo identity) {
            this.identity = identity;
        }
    }
}
