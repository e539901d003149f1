package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import java.util.List;

/**
 * 合同撤回接口
 */
public class RecallContractTask extends BaseOperation<RecallContractTask.RecallContractParams, BaseOperation.EmptyResponse> {

    /**
     * Needs only the shared dependencies from BaseOperation.
     */
    public RecallContractTask(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    /**
     * 合同撤回
     *
     * @param params contracts合同信息
     */
    public Flowable<EmptyResponse> recallContract(final RecallContractParams params) {

        // The whole list goes in one request, built when recallContract is called with the current
        // token and user name.
        return service.recallContract(RequestFactory.createContractListRequestAll(store.getToken(),
                store.getUserName(),
                params.contracts))

                .lift(new RxUtils.ResultTransformer<>())

                .map(response -> toResult(response));
    }

    /**
     * The response content is not read; success is reported only as an empty result.
     */
    private static EmptyResponse toResult(BaseResponse response) throws Exception {
        return getEmptyResponse();
    }

    public static class RecallContractParams {
        /**
         * Every entry is sent in the same recall request.
         */
        public final List<ContractInfo> contracts;  //合同信息列表

        public RecallContractParams(List<ContractInfo> contracts) {
            this.contracts = contracts;
        }
    }
}
