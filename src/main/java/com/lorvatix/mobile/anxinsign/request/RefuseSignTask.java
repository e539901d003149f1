package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.RefuseRequest;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

/**
 * 拒绝签署接口
 */
public class RefuseSignTask extends BaseOperation<RefuseSignTask.RefuseSignParams, BaseOperation.EmptyResponse> {

    /**
     * Needs only the shared dependencies from BaseOperation.
     */
    public RefuseSignTask(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    /**
     * 合同签名拒绝反馈接口
     *
     * @param params request签名拒绝请求
     */
    public Flowable<EmptyResponse> refuseSign(final RefuseSignParams params) {

        // The request is built and the service is called as soon as refuseSign runs, with the
        // current token and user name.
        return service.refuseSign(RequestFactory.createSignRefuseRequest(store.getToken(), store.getUserName(), params.request))
                .lift(new RxUtils.ResultTransformer<>())

                .map(response -> toResult(response));
    }

    /**
     * The response content is not read; success is reported only as an empty result.
     */
    private static EmptyResponse toResult(BaseResponse response) throws Exception {
        return getEmptyResponse();
    }


    public static class RefuseSignParams {
        /**
         * Sent as given inside the refuse request.
         */
        public final RefuseRequest request;

        public RefuseSignParams(RefuseRequest request) {
            this.request = request;
        }
    }
}
