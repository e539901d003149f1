/*
 * Sends a name and an ID number to the remote service, together with the stored token and user
 * name, and returns the ID card details the service answers with. execute builds the request body
 * through RequestFactory and passes the reply through RxUtils.ResultTransformer. It then unwraps
 * the idCardOcr field into an IdCardInfoResult.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.IdCardInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.IdCardOcrResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class IdCardInfoRequest extends BaseOperation<IdCardInfoRequest.IdCardInfoParams, IdCardInfoRequest.IdCardInfoResult> {

    public IdCardInfoRequest(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<IdCardInfoResult> execute(final IdCardInfoParams data) {
        // The fields, the token and the user name are all read when execute is called, so the
        // request body is fixed before anyone subscribes. A null params object throws
        // NullPointerException here, before any Flowable is built.
        final String name = data.name;
        final String idNumber = data.idNumber;
        return service.getIdCardInformation(
                RequestFactory.createIdCardOcrRequest(store.getToken(), store.getUserName(), name, idNumber))
                .lift(new RxUtils.ResultTransformer<>())
                .map(IdCardInfoRequest::extractIdCardInfo);
    }

    /**
     * Passes the idCardOcr field through as is, without checking it, so a missing field reaches
     * the caller as null.
     */
    private static IdCardInfoResult extractIdCardInfo(IdCardOcrResponse response) throws Exception {
        return new IdCardInfoResult(response.idCardOcr);
    }

    public static class IdCardInfoParams {
        public final String name;

        public final String idNumber;

        public IdCardInfoParams(String name, String idNumber) {
            this.name = name;
            this.idNumber = idNumber;
        }
    }

    public static class IdCardInfoResult {
        public final IdCardInfo idCardInfo;

        public IdCardInfoResult(IdCardInfo idCardInfo) {
            this.idCardInfo = idCardInfo;
        }
    }
}
