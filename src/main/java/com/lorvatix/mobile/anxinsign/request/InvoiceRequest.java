/*
 * Submits invoice details to the remote service with the stored token and user name, and reports
 * only success or failure. The service reply passes through RxUtils.ResultTransformer. It is then
 * replaced by the shared empty response, so callers learn nothing from its body.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.InvoiceInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class InvoiceRequest extends BaseOperation<InvoiceRequest.InvoiceParams, BaseOperation.EmptyResponse> {

    public InvoiceRequest(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<EmptyResponse> execute(InvoiceParams data) {
        return service.invoice(RequestFactory.createInvoiceRequest(store.getToken(), store.getUserName(), data.invoice))
                .lift(new RxUtils.ResultTransformer<>())
                .map(InvoiceRequest::emptyResult);
    }

    /**
     * The response argument is ignored. Reaching this map means the call and the transformer
     * emitted a value, and that alone is the result.
     */
    private static EmptyResponse emptyResult(BaseResponse response) throws Exception {
        return getEmptyResponse();
    }

    public static class InvoiceParams {
        public final InvoiceInfo invoice;

        public InvoiceParams(InvoiceInfo invoice) {
            this.invoice = invoice;
        }
    }
}
