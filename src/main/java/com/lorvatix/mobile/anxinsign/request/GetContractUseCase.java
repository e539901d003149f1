/*
 * Runs one of two ContactStore operations, chosen by the request, and wraps the emitted id in a
 * Response. A non-null contractId deletes that contact; otherwise the request's contract is saved.
 * The service, store and paths passed to the base class are not touched by execute.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.storage.spi.ContactStore;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public class GetContractUseCase extends BaseOperation<GetContractUseCase.Request, GetContractUseCase.Response> {

    private final ContactStore dataSource;

    public GetContractUseCase(AnxinSignService service, PreferenceStore store, FilePaths paths, ContactStore dataSource) {
        super(service, store, paths);
        this.dataSource = dataSource;
    }

    public Flowable<Response> execute(Request previousData) {
        // Example: ofContractId("42") takes the delete branch, while ofContractId(null) leaves
        // both fields null and takes the save branch with a null contract.
        if (previousData.contractId != null) {
            return dataSource.deleteContact(previousData.contractId).map(Response::new);
        } else {
            return dataSource.saveContact(previousData.contract).map(Response::new);
        }
    }

    public static class Request {
        public final String contractId;
        public final ContactInfo3 contract;

        /**
         * Private, so from outside only ofContractId builds a request, and it always leaves
         * contract null.
         */
        private Request(String contractId, ContactInfo3 contract) {
            this.contractId = contractId;
            this.contract = contract;
        }

        public static Request ofContractId(String contractId) {
            return new Request(contractId, null);
        }
    }

    public static class Response {
        /**
         * Holds whatever id string the ContactStore call emitted, for either branch.
         */
        public final String contractId;

        public Response(String contractId) {
            this.contractId = contractId;
        }
    }
}
