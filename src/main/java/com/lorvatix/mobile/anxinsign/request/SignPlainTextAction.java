/*
 * Signs a contract supplied as plain text. execute sends the stored token and user name with the
 * caller's contract text and signer id, and runs the reply through RxUtils.ResultTransformer. It
 * then replaces the reply with an empty response and changes no local state.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class SignPlainTextAction extends BaseOperation<SignPlainTextAction.SignPlainTextParams, BaseOperation.EmptyResponse> {

    public SignPlainTextAction(AnxinSignService service, PreferenceStore configStore, FilePaths wrapper) {
        super(service, configStore, wrapper);
    }

    public Flowable<EmptyResponse> execute(SignPlainTextParams params) {
        // The request is built eagerly on execute, so the stored credentials are read at that
        // moment rather than at subscription.
        return service.signContractPlainText(RequestFactory.createContractAttrRequest(store.getToken(), store.getUserName(),
                params.contractText, params.signerId)).lift(new RxUtils.ResultTransformer<>())
                .map(r -> toResult(r));
    }

    /**
     * Success is all the caller learns; any data in the reply is dropped.
     */
    private static EmptyResponse toResult(BaseResponse r) throws Exception {
        return getEmptyResponse();
    }

    //region 数据结构

    public static class SignPlainTextParams {
        public final String contractText;
        public final String signerId;

        /**
         * Both values are sent as given; no check on null or empty text happens here.
         */
        public SignPlainTextParams(String contractText, String signerId) {
            this.contractText = contractText;
            this.signerId = signerId;
        }
    }

    //endregion
}
