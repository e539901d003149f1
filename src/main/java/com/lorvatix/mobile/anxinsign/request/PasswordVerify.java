/*
 * Checks the user's password with the service in one call. The request holds the stored token, the
 * password, a fixed false flag and the caller's encrypted flag. The reply passes through
 * RxUtils.ResultTransformer, and its passwordValidation user info becomes the Result, with nothing
 * written back to the store.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.UserInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.PasswordValidationResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class PasswordVerify extends BaseOperation<PasswordVerify.Request, PasswordVerify.Result> {

    public PasswordVerify(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<Result> execute(Request request) {
        // The third argument is always false here; only the fourth comes from the caller.
        return service.verifyPassword(RequestFactory.createAuthenticationWithFlag(
                        store.getToken(), request.password, false, request.encrypted))
                .lift(new RxUtils.ResultTransformer<>()).map(PasswordVerify::toResult);
    }

    private static Result toResult(PasswordValidationResponse response) throws Exception {
        return new Result(response.passwordValidation);
    }

    public static class Result {
        public final UserInfo result;

        public Result(UserInfo result) {
            this.result = result;
        }
    }

    public static class Request {
        /**
         * Passed as the last argument of createAuthenticationWithFlag.
         */
        public final boolean encrypted;
        public final String password;

        public Request(boolean encrypted, String password) {
            this.encrypted = encrypted;
            this.password = password;
        }
    }
}
