/*
 * Looks up one contract's details. The caller's ContractInfo goes into a query request together
 * with the stored token and user name, the reply passes through ResultTransformer, and its
 * contract field is wrapped in Response2. Request and Response2 are immutable holders for the
 * query and the returned detail.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContractDetail;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.ContractResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

public class ContractDetails extends BaseOperation<ContractDetails.Request, ContractDetails.Response2> {


    public ContractDetails(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<Response2> fetchContractDetails(final Request request) {

        // request.query is read at call time, so a null Request throws here, before any Flowable
        // is returned, rather than as a stream error.
        return service.getContractDetails(RequestFactory.createContractInfoQueryRequest(store.getToken(),
                store.getUserName(), request.query))
                .lift(new ResultTransformer<>())
                .map(ContractDetails::toResponse);
    }

    private static Response2 toResponse(ContractResponse response) throws Exception {

        return new Response2(response.contract);
    }

    public static class Request {

        /**
         * Passed unchanged to createContractInfoQueryRequest, and not checked here.
         */
        public final ContractInfo query;

        public Request(ContractInfo query) {
            this.query = query;
        }
    }

    public static class Response2 {

        public final ContractDetail details;

        public Response2(ContractDetail details) {
            this.details = details;
        }
    }


}
