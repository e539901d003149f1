/*
 * Fetches the user's certificate list with a request built from the stored token and user name,
 * passes the reply through ResultTransformer and wraps the list in Response2.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.CertInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.CertListResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

import java.util.List;

public class CertList extends BaseOperation<BaseOperation.EmptyRequest, CertList.Response2> {


    public CertList(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    /**
     * Token and user name are read when fetchCerts is called, so a Flowable kept and subscribed
     * later still uses the credentials from that call.
     */
    public Flowable<Response2> fetchCerts(EmptyRequest request) {

        return service.getCerts(RequestFactory.createBaseRequest(store.getToken(), store.getUserName()))
                .lift(new ResultTransformer<>())
                .map(CertList::toResponse);
    }

    private static Response2 toResponse(CertListResponse response) throws Exception {
        // The list reference is passed through without copying, so Response2.certs is whatever the
        // reply held, including null or an empty list.
        return new Response2(response.certs);
    }


    public static class Response2 {

        public final List<CertInfo> certs;

        public Response2(List<CertInfo> certs) {
            this.certs = certs;
        }
    }
}
