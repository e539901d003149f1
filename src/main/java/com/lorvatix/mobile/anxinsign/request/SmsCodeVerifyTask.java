/*
 * Checks an SMS code with the server and returns the AuthInfo it sends back. execute passes the
 * phone, the code and the sign token from the request straight to RequestFactory and calls
 * verifySmsCode. It runs the reply through ResultTransformer and wraps its checkCode in an
 * SmsCodeVerifyResult. Neither the stored token nor the user name is read.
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

/**
 * 短信校验
 */
public class SmsCodeVerifyTask extends BaseOperation<SmsCodeVerifyTask.SmsCodeVerifyRequest,
        SmsCodeVerifyTask.SmsCodeVerifyResult> {

    public SmsCodeVerifyTask(AnxinSignService signService, PreferenceStore signer, FilePaths storage) {
        super(signService, signer, storage);
    }

    public Flowable<SmsCodeVerifyResult> execute(SmsCodeVerifyRequest request) {
        // The request body is built and the service method called as soon as execute runs, before
        // any subscription.
        return service.verifySmsCode(
                RequestFactory.createTrustedSignTask(request.phone, request.smsCode, request.signToken)
        ).lift(new RxUtils.ResultTransformer<>())
                .map(SmsCodeVerifyTask::toResult);
    }

    private static SmsCodeVerifyResult toResult(CheckCodeResponse response) throws Exception {
        // A null checkCode in the reply makes map emit a NullPointerException error rather than a
        // result.
        return new SmsCodeVerifyResult(response.checkCode);
    }

    public static class SmsCodeVerifyResult {
        public final AuthInfo result;

        public SmsCodeVerifyResult(AuthInfo result) {
            this.result = result;
        }
    }

    public static class SmsCodeVerifyRequest {
        public final String phone;
        public final String smsCode;
        public final String signToken;

        public SmsCodeVerifyRequest(String phone, String smsCode, String signToken) {
            this.phone = phone;
            this.smsCode = smsCode;
            this.signToken = signToken;
        }
    }
}
