/*
 * Sends a fingerprint token to the service for verification and reports only success. The request
 * combines the stored token and user name, the account id from FilePaths and the caller's token.
 * The reply passes through RxUtils.ResultTransformer and is replaced by an empty response.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class FingerprintVerify extends BaseOperation<FingerprintVerify.Request, BaseOperation.EmptyResponse> {

    public FingerprintVerify(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }


    public Flowable<EmptyResponse> execute(Request request) {
        // The store and settings values are read when execute is called, so they must already be
        // set at that point.
        return service.verifyFingerprintToken(
                RequestFactory.createContactWithAddress(
                        store.getToken(), store.getUserName(), settings.getAccountId(), request.token)
        ).lift(new RxUtils.ResultTransformer<>()).map(FingerprintVerify::toResult);
    }

    /**
     * The response contents are ignored and mapped to getEmptyResponse().
     */
    private static EmptyResponse toResult(BaseResponse response) throws Exception {
        return getEmptyResponse();
    }

    public static class Request {
        public final String token;

        public Request(String token) {
            this.token = token;
        }
    }
}
