package com.lorvatix.mobile.anxinsign.request;

import a.a.f_2;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.DeviceStatus;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.UserInfoResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

/**
 * Fetches the account's device status and copies two of its flags into the account store on every
 * successful call.
 */
public class AccountSecuritySetting extends BaseOperation<BaseOperation.EmptyRequest, AccountSecuritySetting.Response2> {


    public AccountSecuritySetting(AnxinSignService service, PreferenceStore accountStore, FilePaths settings) {
        super(service, accountStore, settings);
    }

    /**
     * Takes no input; the EmptyRequest argument is not read.
     */
    public f_2<Response2> execute(final EmptyRequest request) {

        return service.getAccountSecuritySetting(RequestFactory.createBaseRequest(accountStore.getToken(), accountStore.getUserName()))
                .a(new ResultTransformer())
                .b(AccountSecuritySetting::extractSetting)
                .b(this::cacheSetting);
    }

    private static DeviceStatus extractSetting(UserInfoResponse response) throws Exception {

        return response.userInfo;
    }

    /**
     * Both store flags are overwritten each time this runs. A null setting throws
     * NullPointerException here, before anything is stored.
     */
    private Response2 cacheSetting(DeviceStatus setting) throws Exception {

        accountStore.setLoggedIn(setting.isSignPasswordSet());
        accountStore.setFirstLaunch(setting.isDeviceProtected());

        return new Response2(setting);
    }


    public static class Response2 {

        public final DeviceStatus setting;

        public Response2(DeviceStatus setting) {
            this.setting = setting;
        }
    }

}
