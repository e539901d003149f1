/*
 * Updates the user's address on the server. changeAddress sends the stored token and user name
 * with the new address and lifts the result through RxUtils.ResultTransformer. For an item that
 * gets through, it records the submitted address in the preference store and emits the shared
 * empty response. The store is read when changeAddress is called.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class ChangeAddressOperation extends BaseOperation<ChangeAddressOperation.ChangeAddressRequest, BaseOperation.EmptyResponse> {

    public ChangeAddressOperation(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<EmptyResponse> changeAddress(ChangeAddressRequest request) {
        String address = request.address;
        return service.changeAddress(RequestFactory.createUserInfoDetailRequest(store.getToken(), store.getUserName(), address))
                .lift(new RxUtils.ResultTransformer<>())
                .map(response -> onAddressChanged(address, response));
    }

    /**
     * Runs only when an item reaches map; if upstream signals an error instead, map is skipped and
     * the store keeps its previous value.
     */
    private EmptyResponse onAddressChanged(String address, BaseResponse response) throws Exception {
        store.setPassword(address);
        return getEmptyResponse();
    }

    /**
     * Holds the single value that is both sent to the server and saved locally on success.
     */
    public static class ChangeAddressRequest {
        public final String address;

        public ChangeAddressRequest(String address) {
            this.address = address;
        }
    }
}
