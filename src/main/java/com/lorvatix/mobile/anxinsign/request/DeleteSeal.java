/*
 * Deletes one of the user's seals on the server, then removes the matching local file found
 * through FilePaths and emits an EmptyResponse. The local delete sits inside the map after
 * ResultTransformer, so it runs only for a reply that reaches that step, and an error earlier in
 * the stream leaves the file in place.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

public class DeleteSeal extends BaseOperation<DeleteSeal.Request, BaseOperation.EmptyResponse> {


    public DeleteSeal(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<EmptyResponse> deleteSeal(final DeleteSeal.Request request) {
        return service.deleteUserSeal(RequestFactory.createUserSealByIdRequest(store.getToken(), store.getUserName(), request.sealId))
                .lift(new ResultTransformer<>())
                .map(response -> {
                    // the seal is gone on the server, so drop the local copy too
                    settings.getSealFile(request.sealId).delete();
                    // Emitted after the delete call returns, so subscribers are told only once the
                    // file step has run.
                    return getEmptyResponse();
                });
    }

    public static class Request {
        
        public final String sealId;

        public Request(String sealId) {
            this.sealId = sealId;
        }
    }
}
