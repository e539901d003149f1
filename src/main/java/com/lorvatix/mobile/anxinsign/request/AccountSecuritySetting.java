/*
 * Fetches the account security setting, takes the DeviceStatus out of the reply, records two of
 * its flags in the PreferenceStore and hands it back in Response2. The request is built from the
 * stored token and user name when execute runs. The store writes sit inside the stream, so they
 * happen only for a reply that reaches the last map step.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.DeviceStatus;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.UserInfoResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

public class AccountSecuritySetting extends BaseOperation<BaseOperation.EmptyRequest, AccountSecuritySetting.Response2> {


    public AccountSecuritySetting(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<Response2> execute(final EmptyRequest request) {

        return service.getAccountSecuritySetting(RequestFactory.createBaseRequest(store.getToken(), store.getUserName()))
                .lift(new ResultTransformer<>())
                .map(AccountSecuritySetting::extractSetting)
                .map(this::cacheSetting);
    }

    /**
     * If userInfo is null, RxJava 2's map rejects the null result and the stream ends with an
     * error, so cacheSetting never runs and the store keeps its old values.
     */
    private static DeviceStatus extractSetting(UserInfoResponse response) throws Exception {

        return response.userInfo;
    }

    private Response2 cacheSetting(DeviceStatus setting) throws Exception {

        // Both store writes come before the response is built, so a subscriber that reads the
        // store after receiving Response2 sees the values from this reply.
        store.setLoggedIn(setting.isSignPasswordSet());
        store.setFirstLaunch(setting.isDeviceProtected());

        return new Response2(setting);
    }


    public static class Response2 {

        public final DeviceStatus setting;

        public Response2(DeviceStatus setting) {
            this.setting = setting;
        }
    }

}
