/*
 * Fetches one page of contract templates. The page number from the request goes into a filter
 * request with the stored token and user name, and the reply's contractTemplates list is wrapped
 * in Response2 unchanged. Each call fetches a single page, so reading more pages means calling
 * again with another pageNo.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.ContractTemplatesResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

import java.util.List;

public class ContractTemplateList extends BaseOperation<ContractTemplateList.Request, ContractTemplateList.Response2> {


    public ContractTemplateList(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<Response2> fetchContractTemplateList(final Request request) {

        return service.getContractTemplateList(RequestFactory.createFilterRequest(store.getToken(),
                store.getUserName(), request.pageNo))
                .lift(new ResultTransformer<>())
                .map(ContractTemplateList::toResponse);
    }

    private static Response2 toResponse(ContractTemplatesResponse response) throws Exception {

        return new Response2(response.contractTemplates);
    }

    public static class Request {

        /**
         * Passed as is to createFilterRequest; no range check is made here, so zero or negative
         * values reach the request unchanged.
         */
        public final int pageNo;

        public Request(int pageNo) {
            this.pageNo = pageNo;
        }
    }

    public static class Response2 {

        /**
         * The same list reference the reply held, so it may be null or empty.
         */
        public final List<TemplateInfo> templates;

        public Response2(List<TemplateInfo> templates) {
            this.templates = templates;
        }
    }
}
