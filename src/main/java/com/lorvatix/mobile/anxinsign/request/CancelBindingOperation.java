/*
 * Cancels a platform binding. cancel builds the request from the stored token and user name plus
 * the caller's binding id, then lifts the service's Flowable through RxUtils.ResultTransformer. It
 * maps whatever item arrives to the shared empty response. The token and user name are read when
 * cancel is called, not when the Flowable is subscribed, and nothing is written back to the store.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class CancelBindingOperation extends BaseOperation<CancelBindingOperation.CancelBindingRequest, BaseOperation.EmptyResponse> {

    public CancelBindingOperation(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<EmptyResponse> cancel(CancelBindingRequest request) {
        return service.cancelPlatformBinding(RequestFactory.createPlatBindingRequest(store.getToken(), store.getUserName(), request.bindingId))
                .lift(new RxUtils.ResultTransformer<>())
                .map(CancelBindingOperation::toResponse);
    }

    /**
     * The server body is dropped: callers learn only that an item got through the transformer, or
     * receive the error instead.
     */
    private static EmptyResponse toResponse(BaseResponse response) throws Exception {
        return getEmptyResponse();
    }

    /**
     * Carries only the identifier that is forwarded unchanged into the platform-binding request.
     */
    public static class CancelBindingRequest {
        public final String bindingId;

        public CancelBindingRequest(String bindingId) {
            this.bindingId = bindingId;
        }
    }
}
