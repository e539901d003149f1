/*
 * Verifies a locally saved login secret and, on success, refreshes the stored session. execute
 * first fetches data through RandomTask, then looks up the saved secret for the phone number in
 * that result and sends it with the stored token. The reply passes through
 * RxUtils.ResultTransformer, after which handleResult writes the returned identity and the gesture
 * and fingerprint flags into PreferenceStore. verifyToken reads the stored token before
 * handleResult overwrites it, so these steps must stay in this order.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.LoginValidationResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import org.reactivestreams.Publisher;

public class FreeLoginVerify extends BaseOperation<BaseOperation.EmptyRequest, FreeLoginVerify.Result> {

    /**
     * Supplies the first step of execute and is injected in addition to the base dependencies.
     */
    private final RandomTask loginStore;

    public FreeLoginVerify(AnxinSignService service, PreferenceStore store, FilePaths settings, RandomTask store2) {
        super(service, store, settings);
        this.loginStore = store2;
    }

    public Flowable<Result> execute(EmptyRequest request) {
        return loginStore.fetchRandom(
                        new RandomTask.RandomParams(2, store.getToken(), store.getPhone(), true))
                .map(this::extractToken)
                .flatMap((Function<String, Publisher<LoginValidationResponse>>) this::verifyToken)
                .lift(new RxUtils.ResultTransformer<>())
                .map(this::handleResult);
    }

    private String extractToken(RandomTask.RandomResult result) throws Exception {
        // The secret is keyed by the phone number in the fetched result, not by the phone sent in
        // the fetch parameters.
        return store.getSecretFor(result.randomInfo.mobilePhone);
    }

    private Publisher<LoginValidationResponse> verifyToken(String token) throws Exception {
        return service.verifyFreeLoginToken(
                RequestFactory.createBaseRequest(
                        store.getToken(), token));
    }

    /**
     * userId is saved through setToken and accessToken through setUserName, the same pairing
     * SmsCodeVerify uses.
     */
    private Result handleResult(LoginValidationResponse response) throws Exception {
        store.setToken(response.loginValidation.userId);
        store.setUserName(response.loginValidation.accessToken);
        // A missing gesture or fingerPrint block leaves the flags stored earlier unchanged rather
        // than clearing them.
        if (response.gesture != null) {
            store.setNotifyEnabled(response.gesture.isGestureEnable());
            store.setSoundEnabled(response.gesture.isTrackVisible());
        }
        if (response.fingerPrint != null) {
            store.setVibrateEnabled(response.fingerPrint.isFingerLoginEnabled());
        }
        return new Result(response);
    }

    public static class Result {
        public final LoginValidationResponse result;

        public Result(LoginValidationResponse result) {
            this.result = result;
        }
    }

}
