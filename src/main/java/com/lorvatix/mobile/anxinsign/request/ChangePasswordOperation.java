/*
 * Changes the login password. execute sends the stored token and user name with the caller's old
 * and new passwords, lifts the service result through RxUtils.ResultTransformer, and maps any
 * emitted item to the shared empty response. Unlike the address, email and protection operations,
 * it writes nothing back to the preference store on success. The token and user name are read when
 * execute runs.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class ChangePasswordOperation extends BaseOperation<ChangePasswordOperation.ChangePasswordRequest, BaseOperation.EmptyResponse> {
    public ChangePasswordOperation(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<EmptyResponse> execute(ChangePasswordRequest request) {
        return service.changeLoginPassword(RequestFactory.createResetPasswordBodyRequest(store.getToken(), store.getUserName(), request.oldPassword, request.newPassword))
                .lift(new RxUtils.ResultTransformer<>())
                .map(ChangePasswordOperation::toResponse);
    }

    /**
     * Ignores the response body; success is signalled only by an item arriving, failure by the
     * error that replaces it.
     */
    private static EmptyResponse toResponse(BaseResponse response) throws Exception {
        return getEmptyResponse();
    }

    /**
     * The order is old then new; both are String, so reversing the arguments compiles but submits
     * the passwords the wrong way round.
     */
    public static class ChangePasswordRequest {
        public final String oldPassword;
        public final String newPassword;

        public ChangePasswordRequest(String oldPassword, String newPassword) {
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }
    }
}
