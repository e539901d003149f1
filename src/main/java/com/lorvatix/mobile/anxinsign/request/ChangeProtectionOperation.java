/*
 * Switches account protection on or off. execute sends the stored token and user name with the
 * requested flag and lifts the service result through RxUtils.ResultTransformer. When an item is
 * emitted, it saves the flag in the preference store, then returns the shared empty response. With
 * enabled set to false, false is both sent and stored.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class ChangeProtectionOperation extends BaseOperation<ChangeProtectionOperation.ChangeProtectionRequest, BaseOperation.EmptyResponse> {

    public ChangeProtectionOperation(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<EmptyResponse> execute(final ChangeProtectionRequest request) {
        return service.changeAccountProtection(RequestFactory.createUserInfoRequest(store.getToken(), store.getUserName(), request.enabled))
                .lift(new RxUtils.ResultTransformer<>())
                .map(response -> onProtectionChanged(request, response));
    }

    /**
     * Reached only when map receives an item, so an upstream error leaves the stored flag as it
     * was.
     */
    private EmptyResponse onProtectionChanged(ChangeProtectionRequest request, BaseResponse response) throws Exception {
        store.setFirstLaunch(request.enabled);
        return getEmptyResponse();
    }

    /**
     * The boolean is final and primitive, so a request can't be null-valued or changed after
     * construction.
     */
    public static class ChangeProtectionRequest {
        public final boolean enabled;

        public ChangeProtectionRequest(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
