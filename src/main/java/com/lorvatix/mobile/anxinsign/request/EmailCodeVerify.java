/*
 * Checks an email verification code with the service in a single call. execute builds the request
 * only from the email, code and token carried in Request, sends it, and passes the reply through
 * RxUtils.ResultTransformer. The reply's checkCode value is then wrapped in a Result.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.AuthInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.CheckCodeResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class EmailCodeVerify extends BaseOperation<EmailCodeVerify.Request, EmailCodeVerify.Result> {

    public EmailCodeVerify(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<Result> execute(Request request) {
        // Unlike the other operations in this package, nothing is read from the store here, so the
        // caller must supply the token.
        return service.verifyEmailCode(RequestFactory.createUntrustedSignTask(
                        request.email, request.code, request.token))
                .lift(new RxUtils.ResultTransformer<>()).map(EmailCodeVerify::toResult);
    }

    /**
     * The AuthInfo in checkCode is passed on as it is, and no session state is written.
     */
    private static Result toResult(CheckCodeResponse response) throws Exception {
        return new Result(response.checkCode);
    }

    public static class Result {
        public final AuthInfo result;

        public Result(AuthInfo result) {
            this.result = result;
        }
    }

    /**
     * All three values go into the request body in the order email, code, token.
     */
    public static class Request {
        public final String email;
        public final String code;
        public final String token;

        public Request(String email, String code, String token) {
            this.email = email;
            this.code = code;
            this.token = token;
        }
    }
}
