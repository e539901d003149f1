/*
 * Registers a device with the signing service and keeps the returned access token locally. execute
 * builds a signature request from the stored token, the account id from settings and the caller's
 * device fields, then sends it. The reply passes through RxUtils.ResultTransformer before
 * extractDevice unwraps the userDevice record. bindDevice then writes that record's accessToken
 * through store.setUserName and wraps the record in an AddDeviceResult. A static authenticated
 * flag is shared by every instance and is read and written separately through two static
 * accessors.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.AccessTokenInfo2;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.UserDeviceResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

/**
 * 添加设备，要处理：<br/>
 * 1. 添加设备请求 <br/>
 * 2. 本地保存返回的accessToken <br/>
 */

public class AddDeviceAction extends BaseOperation<AddDeviceAction.AddDeviceParams, AddDeviceAction.AddDeviceResult> {

    public AddDeviceAction(AnxinSignService service, PreferenceStore configStore, FilePaths wrapper) {
        super(service, configStore, wrapper);
    }

    /**
     * Whether a face check of this run has passed; SMS and verify requests carry it as "true" or
     * "false".
     */
    private static boolean authenticated;

    /**
     * Returns the flag as text, so callers get exactly "true" or "false".
     */
    public static String isAuthenticated() {
        return String.valueOf(authenticated);
    }

    public static void setAuthenticated(boolean value) {
        authenticated = value;
    }

    /**
     * The request body is built when execute is called, so it uses the token and account id stored
     * at that moment, not at subscription time.
     */
    public Flowable<AddDeviceResult> execute(AddDeviceParams params) {
        return service
                .addDevice(RequestFactory.createSignatureRequest(store.getToken(), settings.getAccountId(),
                        params.deviceName, params.deviceId, params.forceAdd))
                .lift(new RxUtils.ResultTransformer<>())
                .map(r -> extractDevice(r))
                .map(d -> bindDevice(d));
    }

    /**
     * Yields null if the reply carries no userDevice; bindDevice would then fail on r.accessToken
     * and the stream would end with that error.
     */
    private static AccessTokenInfo2 extractDevice(UserDeviceResponse r) throws Exception {
        return r.userDevice;
    }

    /**
     * Runs only after the reply has passed the transformer, and the token is written before the
     * result is emitted, so a subscriber finds it already stored.
     */
    private AddDeviceResult bindDevice(AccessTokenInfo2 r) throws Exception {
        store.setUserName(r.accessToken);
        return new AddDeviceResult(r);
    }

    //region 数据结构

    public static class AddDeviceParams {
        public final String deviceName;
        public final String deviceId;
        /**
         * Passed unchanged into the request; this class puts no rule on it.
         */
        public final boolean forceAdd;

        public AddDeviceParams(String deviceName, String deviceId, boolean forceAdd) {
            this.deviceName = deviceName;
            this.deviceId = deviceId;
            this.forceAdd = forceAdd;
        }
    }

    public static class AddDeviceResult {
        public final AccessTokenInfo2 device;

        public AddDeviceResult(AccessTokenInfo2 device) {
            this.device = device;
        }
    }

    //endregion
}
