/*
 * Verifies an SMS code together with the user's identity details and, on success, records the new
 * session. execute sends all six request fields to the service and passes the reply through
 * RxUtils.ResultTransformer. applySession then copies the login data, the request's phone and its
 * user name into PreferenceStore and returns the login info.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.AccessTokenInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.CheckCodeResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

public class SmsCodeVerify extends BaseOperation<SmsCodeVerify.Request, SmsCodeVerify.Result> {

    public SmsCodeVerify(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<Result> execute(Request request) {
        // The fields go to createSignTaskWithDetails in Request's declaration order: userName,
        // idNumber, phone, smsCode, bizId, sessionId. All six are strings, so reordering either
        // side swaps values without a compile error.
        return service.verifySmsCode(
                        RequestFactory.createSignTaskWithDetails(
                                request.userName, request.idNumber, request.phone,
                                request.smsCode, request.bizId, request.sessionId)
                ).lift(new RxUtils.ResultTransformer<>())
                .map((response) -> applySession(request, response));
    }

    /**
     * The store writes run inside map, so they happen only for a reply that reaches this step. The
     * lambda captures the request so that the caller's phone and user name can be saved.
     */
    private Result applySession(Request request, CheckCodeResponse response) throws Exception {
        // accessToken is saved through setUserName and userId through setToken, the same pairing
        // FreeLoginVerify uses.
        store.setUserName(response.loginValidation.accessToken);
        store.setPhone(request.phone);
        store.setToken(response.loginValidation.userId);
        // keeps whether the returned user state equals "1"
        store.setAutoLogin(StringUtils.isEqual("1", response.loginValidation.userState));
        // The request's userName is saved as the email, and idNumber, smsCode, bizId and sessionId
        // are not stored.
        store.setEmail(request.userName);
        return new Result(response.loginValidation);
    }

    public static class Result {
        public final AccessTokenInfo result;

        public Result(AccessTokenInfo result) {
            this.result = result;
        }
    }

    public static class Request {
        public final String userName;
        public final String idNumber;
        public final String phone;
        public final String smsCode;
        public final String bizId;
        public final String sessionId;

        public Request(String userName, String idNumber, String phone, String smsCode, String bizId, String sessionId) {
            this.userName = userName;
            this.idNumber = idNumber;
            this.phone = phone;
            this.smsCode = smsCode;
            this.bizId = bizId;
            this.sessionId = sessionId;
        }
    }
}
