/*
 * Sets the signing password on the server. Once the reply passes RxUtils.ResultTransformer, it
 * marks the local store as logged in through setLoggedIn(true) and emits an empty response.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class SignPasswordAction extends BaseOperation<SignPasswordAction.SignPasswordParams, BaseOperation.EmptyResponse> {

    public SignPasswordAction(AnxinSignService service, PreferenceStore configStore, FilePaths wrapper) {
        super(service, configStore, wrapper);
    }

    public Flowable<EmptyResponse> execute(SignPasswordParams params) {
        // The password goes into a single-value request together with the token and user name
        // stored when execute runs.
        return service.setSignPassword(RequestFactory.createSingleValueRequest(
                store.getToken(), store.getUserName(), params.password))
                .lift(new RxUtils.ResultTransformer<>())
                .map(r -> onSignPasswordResult(r));
    }

    /**
     * The reply content is ignored, and setLoggedIn(true) is written after every successful call,
     * even if it was already set.
     */
    private EmptyResponse onSignPasswordResult(BaseResponse r) throws Exception {
        store.setLoggedIn(true);
        return getEmptyResponse();
    }

    //region 数据结构

    public static class SignPasswordParams {
        public final String password;

        public SignPasswordParams(String password) {
            // Sent unchanged; no length or emptiness check happens here.
            this.password = password;
        }
    }

    //endregion
}
