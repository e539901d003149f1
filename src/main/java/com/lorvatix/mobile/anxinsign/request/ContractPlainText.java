/*
 * Gets a contract's signing text: the caller's SignRequest becomes an attribute query, the reply's
 * ContractSignInfo is taken out, and its contractHash is returned as Response2.plainText. The
 * request object is built as soon as fetchContractPlainText runs, but the service is reached only
 * through flatMap once the single-item Flowable is subscribed.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContractSignInfo;
import com.lorvatix.mobile.anxinsign.api.model.SignRequest;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.ContractAttrResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

public class ContractPlainText extends BaseOperation<ContractPlainText.Request, ContractPlainText.Response2> {


    public ContractPlainText(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<Response2> fetchContractPlainText(final Request request) {

        // Flowable.just emits the prebuilt request once per subscription, so each subscription
        // calls getContractPlainText again with the token and user name captured at this call.
        return Flowable.just(RequestFactory.createContractAttrQueryRequest(store.getToken(),
                store.getUserName(), request.params))
                .flatMap(service::getContractPlainText)
                .lift(new ResultTransformer<>())
                .map(ContractPlainText::extractPlainText)
                .map(ContractPlainText::toResponse);
    }

    /**
     * A reply without contractAttr makes this map return null, which RxJava 2 turns into an error,
     * so toResponse never receives null.
     */
    private static ContractSignInfo extractPlainText(ContractAttrResponse response) throws Exception {

        return response.contractAttr;
    }

    private static Response2 toResponse(ContractSignInfo signInfo) throws Exception {

        return new Response2(signInfo.contractHash);
    }


    public static class Request {

        public final SignRequest params;

        public Request(SignRequest params) {
            this.params = params;
        }
    }

    public static class Response2 {

        public final String plainText;

        public Response2(String plainText) {
            this.plainText = plainText;
        }
    }
}
