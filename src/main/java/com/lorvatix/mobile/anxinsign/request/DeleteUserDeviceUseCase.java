/*
 * Removes one of the user's trusted devices on the server. execute builds a user-device request
 * from the stored token and user name plus the device's id, and sends it.
 * RxUtils.ResultTransformer vets the reply, and any reply it lets through becomes the shared empty
 * response.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.TrustedDevice;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class DeleteUserDeviceUseCase extends BaseOperation<DeleteUserDeviceUseCase.Request, BaseOperation.EmptyResponse> {

    public DeleteUserDeviceUseCase(AnxinSignService service, PreferenceStore store, FilePaths paths) {
        super(service, store, paths);
    }

    public Flowable<EmptyResponse> execute(Request previousData) {
        // previousData.deviceInfo must be non-null, because its deviceId is read while the request
        // is built, before anything is subscribed.
        return service.deleteUserDevice(RequestFactory.createUserDeviceQueryRequest(store.getToken(), store.getUserName(), previousData.deviceInfo.deviceId))
                .lift(new RxUtils.ResultTransformer<>())
                .map(DeleteUserDeviceUseCase::onDeviceDeleted);
    }

    /**
     * The response body is ignored; getting past the ResultTransformer is the only success signal.
     */
    private static EmptyResponse onDeviceDeleted(BaseResponse response) throws Exception {
        return getEmptyResponse();
    }

    public static class Request {
        public final TrustedDevice deviceInfo;
        public Request(TrustedDevice deviceInfo) {
            this.deviceInfo = deviceInfo;
        }
    }
}
