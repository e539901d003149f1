/*
 * Verifies the signing password with the service in one call. The request combines the stored
 * token and user name with the caller's password. The reply passes through
 * RxUtils.ResultTransformer, and its checkSignPassword value, typed ValidateTokenRequest, is
 * wrapped in a Result.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ValidateTokenRequest;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.CheckSignPasswordResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class SignPasswordVerify extends BaseOperation<SignPasswordVerify.Request, SignPasswordVerify.Result> {

    public SignPasswordVerify(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<Result> execute(Request request) {
        // The token and user name are read from the store when execute is called, not at
        // subscription.
        return service.verifySignPassword(RequestFactory.createTokenRequest(
                        store.getToken(), store.getUserName(), request.signPassword))
                .lift(new RxUtils.ResultTransformer<>()).map(SignPasswordVerify::toResult);
    }

    /**
     * The checkSignPassword value is passed on as it is, and no store state changes.
     */
    private static Result toResult(CheckSignPasswordResponse response) throws Exception {
        return new Result(response.checkSignPassword);
    }

    public static class Result {
        public final ValidateTokenRequest result;

        public Result(ValidateTokenRequest result) {
            this.result = result;
        }
    }

    public static class Request {
        public final String signPassword;

        public Request(String signPassword) {
            this.signPassword = signPassword;
        }
    }
}
