/*
 * Fetches the current user's details and trusted device list from the remote service in one call,
 * authenticated by the stored token and user name. The reply passes through
 * RxUtils.ResultTransformer. toResult then copies its userInfo and userDevices fields into a
 * UserDevicesResult.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.DeviceProtectRequest;
import com.lorvatix.mobile.anxinsign.api.model.TrustedDevice;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.UserInfoWithDevicesResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import java.util.List;

public class UserDevicesRequest extends BaseOperation<BaseOperation.EmptyRequest, UserDevicesRequest.UserDevicesResult> {

    public UserDevicesRequest(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<UserDevicesResult> execute(EmptyRequest data) {
        return service.getUserDevices(
                RequestFactory.createBaseRequest(store.getToken(), store.getUserName()))
                .lift(new RxUtils.ResultTransformer<>())
                .map(UserDevicesRequest::toResult);
    }

    private static UserDevicesResult toResult(UserInfoWithDevicesResponse data) throws Exception {
        // Both fields are passed on as given. No filtering or null handling happens here, so a
        // null device list reaches the caller as null.
        return new UserDevicesResult(data.userInfo, data.userDevices);
    }

    public static class UserDevicesResult {
        /**
         * Holds the user part of the reply, which is typed as DeviceProtectRequest.
         */
        public final DeviceProtectRequest user;
        public final List<TrustedDevice> devices;

        public UserDevicesResult(DeviceProtectRequest user, List<TrustedDevice> devices) {
            this.user = user;
            this.devices = devices;
        }
    }
}
