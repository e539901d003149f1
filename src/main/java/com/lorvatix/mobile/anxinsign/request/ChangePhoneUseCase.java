/*
 * Changes the signed-in user's mobile phone on the server. execute builds a modify-phone request
 * from the stored token and user name plus the caller's code and phone. It sends the request, lets
 * RxUtils.ResultTransformer vet the reply, then writes to the preference store and emits the
 * shared empty response.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class ChangePhoneUseCase extends BaseOperation<ChangePhoneUseCase.Request, BaseOperation.EmptyResponse> {

    public ChangePhoneUseCase(AnxinSignService service, PreferenceStore store, FilePaths paths) {
        super(service, store, paths);
    }

    /**
     * The token and user name are read from the store right now, while the argument is built, not
     * when the Flowable is subscribed.
     */
    public Flowable<EmptyResponse> execute(Request previousData) {
        return service.changePhone(RequestFactory.createModifyMobilePhoneRequest(store.getToken(), store.getUserName(), previousData.code, previousData.phone))
                .lift(new RxUtils.ResultTransformer<>())
                .map(resp -> onChangePhoneSuccess(previousData, resp));
    }

    private EmptyResponse onChangePhoneSuccess(Request previousData, BaseResponse response) throws Exception {
        store.setEmail(previousData.code);
        return getEmptyResponse();
    }

    public static class Request {
        public final String phone;
        public final String code;

        /**
         * The constructor takes the phone first and then the SMS code, while the request factory
         * above takes the code before the phone.
         */
        public Request(String phone, String smsCode) {
            this.phone = phone;
            this.code = smsCode;
        }
    }
}
