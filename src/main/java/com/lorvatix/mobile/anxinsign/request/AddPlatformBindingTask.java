/*
 * Binds a platform id and an app id to the signed-in user on the server and reports only success.
 * execute builds the binding request from the stored token and user name plus the two ids in the
 * request. It sends the request through addPlatformBinding, passes the reply through
 * ResultTransformer and replaces it with the shared empty response.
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
 * BIND APP TO USER
 */
public class AddPlatformBindingTask extends BaseOperation<AddPlatformBindingTask
        .PlatformBindingRequest, BaseOperation.EmptyResponse> {

    public AddPlatformBindingTask(AnxinSignService signService, PreferenceStore signer,
                                  FilePaths storage) {
        super(signService, signer, storage);
    }

    public Flowable<EmptyResponse> execute(PlatformBindingRequest request) {
        // The request body, and so the token and user name in it, is built when execute is called,
        // not when the Flowable is subscribed.
        return service.addPlatformBinding(RequestFactory.createPlatBindingInfoRequest(
                store.getToken(),
                store.getUserName(),
                request.platformId,
                request.appId
        )).lift(new RxUtils.ResultTransformer<>())
                .map(AddPlatformBindingTask::toResult);
    }

    /**
     * The reply's content is ignored; any item that gets past ResultTransformer becomes the empty
     * response.
     */
    private static EmptyResponse toResult(BaseResponse response) throws Exception {
        return getEmptyResponse();
    }

    public static class PlatformBindingRequest {
        public final String platformId;
        public final String appId;

        public PlatformBindingRequest(String platformId, String appId) {
            this.platformId = platformId;
            this.appId = appId;
        }
    }
}
