/*
 * Changes the account email using a verification code. execute sends the stored token and user
 * name with the new email and code, then lifts the service result through
 * RxUtils.ResultTransformer. When an item is emitted, it writes the new email into the preference
 * store before returning the shared empty response. The token and user name are read at call time.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class ChangeEmailOperation extends BaseOperation<ChangeEmailOperation.ChangeEmailRequest, BaseOperation.EmptyResponse> {

    public ChangeEmailOperation(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<EmptyResponse> execute(final ChangeEmailRequest request) {
        return service.changeEmail(RequestFactory.createModifyEmailRequest(store.getToken(), store.getUserName(), request.email, request.code))
                .lift(new RxUtils.ResultTransformer<>())
                .map(response -> onEmailChanged(request, response));
    }

    /**
     * A store write on the success path only; an upstream error bypasses map and leaves the store
     * untouched.
     */
    private EmptyResponse onEmailChanged(ChangeEmailRequest request, BaseResponse response) throws Exception {
        store.setSealId(request.email);
        return getEmptyResponse();
    }

    /**
     * The constructor takes code first, then email. Both are String, so swapping them compiles and
     * silently sends the wrong values.
     */
    public static class ChangeEmailRequest {
        public final String code;
        public final String email;

        public ChangeEmailRequest(String code, String email) {
            this.code = code;
            this.email = email;
        }
    }
}
