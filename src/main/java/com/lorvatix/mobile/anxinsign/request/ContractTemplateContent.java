/*
 * Loads the content of one contract template by id. The id goes into a template request along with
 * the stored token and user name, the reply passes through ResultTransformer, and its
 * contractTemplate is wrapped in Response2.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.ContractTemplateResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

public class ContractTemplateContent extends BaseOperation<ContractTemplateContent.Request, ContractTemplateContent.Response2> {


    public ContractTemplateContent(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<Response2> fetchContractTemplateContent(final Request request) {

        // Credentials and templateId are taken when this method is called, so a Flowable kept and
        // subscribed later still uses them; a null Request throws here.
        return service.getContractTemplateContent(RequestFactory.createContractTemplateRequest(store.getToken(),
                store.getUserName(), request.templateId))
                .lift(new ResultTransformer<>())
                .map(ContractTemplateContent::toResponse);
    }

    private static Response2 toResponse(ContractTemplateResponse response) throws Exception {

        return new Response2(response.contractTemplate);
    }


    public static class Request {

        /**
         * Holds the template id as given. No check is made, so a null or empty id reaches the
         * request factory unchanged.
         */
        public final String templateId;

        public Request(String templateId) {
            this.templateId = templateId;
        }
    }

    public static class Response2 {

        public final TemplateInfo template;

        public Response2(TemplateInfo template) {
            this.template = template;
        }
    }
}
