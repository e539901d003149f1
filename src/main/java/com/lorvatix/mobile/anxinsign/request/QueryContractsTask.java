package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.ContractQuery;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.ContractQueryResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import java.util.List;

/**
 * 合同查询接口
 */
public class QueryContractsTask extends BaseOperation<QueryContractsTask.QueryContractsParams, QueryContractsTask.QueryContractsResult> {
    /**
     * Needs only the shared dependencies from BaseOperation.
     */
    public QueryContractsTask(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    /**
     * 合同查询接口
     *
     * @param params query合同查询条件
     */
    public Flowable<QueryContractsResult> queryContracts(final QueryContractsParams params) {
        // The request is built when queryContracts is called, so it carries the token and user
        // name of that moment.
        return Flowable.just(RequestFactory.createContractQueryRequest(
                store.getToken(), store.getUserName(), params.query))

                .flatMap(service::queryContracts)

                .lift(new RxUtils.ResultTransformer<>())

                .map(contractQueryResponse -> toContractsResult(contractQueryResponse));
    }

    /**
     * contractQuery must be non-null; reading contracts from a null contractQuery throws.
     */
    private static QueryContractsResult toContractsResult(ContractQueryResponse response) throws Exception {
        return new QueryContractsResult(response.contractQuery.contracts);
    }

    /**
     * 合同查询出参
     */
    public static class QueryContractsResult {
        /**
         * Can be null or empty, depending on the response.
         */
        public final List<ContractInfo> contracts;           //合同信息列表

        public QueryContractsResult(List<ContractInfo> contracts) {
            this.contracts = contracts;
        }
    }

    /**
     * 合同查询入参
     */
    public static class QueryContractsParams {
        /**
         * Sent as given inside the request body.
         */
        public final ContractQuery query;    //合同查询条件

        public QueryContractsParams(ContractQuery query) {
            this.query = query;
        }
    }
}
