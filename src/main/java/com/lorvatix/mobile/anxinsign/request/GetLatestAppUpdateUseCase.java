/*
 * Asks the service for the latest app version and wraps each emitted AppVersion in a Response.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.AppVersion;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public class GetLatestAppUpdateUseCase extends BaseOperation<BaseOperation.EmptyRequest, GetLatestAppUpdateUseCase.Response> {

    public GetLatestAppUpdateUseCase(AnxinSignService service, PreferenceStore store, FilePaths paths) {
        super(service, store, paths);
    }

    /**
     * The argument is never read, so any EmptyRequest, including null, gives the same result.
     */
    public Flowable<Response> execute(EmptyRequest ignored) {
        return service.getLatestAppUpdate().map(Response::new);
    }

    public static class Response {
        public final AppVersion appUpdate;

        public Response(AppVersion appUpdate) {
            this.appUpdate = appUpdate;
        }
    }
}
