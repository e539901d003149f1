/*
 * Switches one of two login-validation choices on or off on the server, then mirrors the switch in
 * local preferences. execute sends the stored token, user name and account id together with the
 * params' enabled flag, secret and mode. After RxUtils.ResultTransformer, onFingerprintResult
 * writes enabled to setVibrateEnabled in fingerprint mode or to setLocationEnabled in password
 * mode. Params can only be made through the two static factories, which drop the secret when
 * disabling.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

/**
 * 开启/禁用指纹，要处理: <br/>
 * 1. API请求 <br/>
 * 2. 预存参数修改 <br/>
 */
public class FingerprintAction extends BaseOperation<FingerprintAction.FingerprintParams, BaseOperation.EmptyResponse> {

    public FingerprintAction(AnxinSignService service, PreferenceStore configStore, FilePaths wrapper) {
        super(service, configStore, wrapper);
    }

    public Flowable<EmptyResponse> execute(FingerprintParams params) {
        return service.setFingerprintToken(RequestFactory.createLoginValidationChoice(
                store.getToken(), store.getUserName(),
                settings.getAccountId(),
                params.enabled, params.token, params.useFingerprint))
                .lift(new RxUtils.ResultTransformer<>())
                .map(r -> onFingerprintResult(params, r));
    }

    /**
     * The local write happens only after the server reply has passed the transformer, so a failed
     * request leaves the stored flag as it was.
     */
    private EmptyResponse onFingerprintResult(FingerprintParams params, BaseResponse r) throws Exception {
        // 同步本地开关状态
        if (params.useFingerprint) {
            store.setVibrateEnabled(params.enabled);
        } else {
            store.setLocationEnabled(params.enabled);
        }
        return getEmptyResponse();
    }

    //region 请求参数

    public static class FingerprintParams {

        public final boolean enabled;
        public final String token;
        public final boolean useFingerprint;

        /**
         * Private so that the secret and the mode are always set together by one of the factories
         * below.
         */
        private FingerprintParams(boolean enabled, String token, boolean useFingerprint) {
            this.enabled = enabled;
            this.token = token;
            this.useFingerprint = useFingerprint;
        }

        public static FingerprintParams withFingerprint(boolean enabled, String token) {
            // Example: withFingerprint(false, "abc") gives enabled false, token null and
            // useFingerprint true, so the token is only sent when enabling.
            return new FingerprintParams(enabled, enabled ? token : null, true);
        }

        /**
         * Same rule for the password path: withPassword(true, "pw") keeps "pw", while
         * withPassword(false, "pw") sends null in its place.
         */
        public static FingerprintParams withPassword(boolean enabled, String password) {
            return new FingerprintParams(enabled, enabled ? password : null, false);
        }
    }

    //endregion
}
