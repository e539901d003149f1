/*
 * Binds or unbinds a certificate number for the stored user through one service call. execute
 * builds a cert body from the stored token and user name plus the request's certificate number. It
 * picks the bind or unbind call from bindFlag, passes the reply through RxUtils.ResultTransformer
 * and maps it to an empty response.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.CertBody;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import org.reactivestreams.Publisher;

public class CertBinding extends BaseOperation<CertBinding.Request, BaseOperation.EmptyResponse> {

    public CertBinding(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<EmptyResponse> execute(Request request) {
        // Flowable.just takes a value that is already built, so the token and user name are read
        // from the store when execute is called, not when the stream is subscribed.
        return Flowable.just(RequestFactory.createCertRequest(
                        store.getToken(), store.getUserName(), request.certNo))
                .flatMap((Function<CertBody, Publisher<BaseResponse>>) (cert) -> selectCertCall(request, cert)
                ).lift(new RxUtils.ResultTransformer<>()).map(CertBinding::toResult);
    }

    private Publisher<BaseResponse> selectCertCall(Request request, CertBody cert) throws Exception {
        // Only a flag of exactly 1 binds; any other value, such as 0 or 2, falls through to
        // unbind.
        if (request.bindFlag == 1) {
            return service.bindCert(cert);
        }
        return service.unbindCert(cert);
    }

    /**
     * The reply body is discarded, and only the arrival of an item is passed on, as
     * getEmptyResponse().
     */
    private static EmptyResponse toResult(BaseResponse response) throws Exception {
        return getEmptyResponse();
    }

    public static class Request {
        public final String certNo;
        public final int bindFlag;

        public Request(String certNo, int bindFlag) {
            this.certNo = certNo;
            this.bindFlag = bindFlag;
        }
    }
}
