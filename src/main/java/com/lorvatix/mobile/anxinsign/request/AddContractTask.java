/*
 * Creates a contract on the server and emits the created contract's summary. addContract builds
 * the request from the stored token and user name plus the caller's ContractCreateRequest. It
 * passes the service's response through RxUtils.ResultTransformer, which keeps the
 * CreateContractResponse element type, and then unwrapContract turns the createContract field into
 * an AddContractResult.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContractCreateRequest;
import com.lorvatix.mobile.anxinsign.api.model.ContractSummary;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.CreateContractResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class AddContractTask
    extends BaseOperation<AddContractTask.AddContractParams, AddContractTask.AddContractResult> {
  public static class AddContractResult {
    public final ContractSummary contractResult;

    public AddContractResult(ContractSummary result) {
      contractResult = result;
    }
  }

  public static class AddContractParams {
    public final ContractCreateRequest contract;

    public AddContractParams(ContractCreateRequest request) {
      contract = request;
    }
  }

  public AddContractTask(AnxinSignService service, PreferenceStore store, FilePaths settings) {
    super(service, store, settings);
  }

  /**
   * The request, including the token and user name reads, is built when addContract is called, not
   * at subscription, so a later resubscription sends the same token.
   */
  public Flowable<AddContractResult> addContract(AddContractParams contractParams) {
      return service.addContract(RequestFactory.createCreateContractRequest(store.getToken(), store.getUserName(), contractParams.contract))
              .lift(new RxUtils.ResultTransformer<>())
              .map(AddContractTask::unwrapContract);
  }

  /**
   * A null createContract is not rejected here; it is wrapped as is and emitted with a null
   * contractResult.
   */
  private static AddContractResult unwrapContract(CreateContractResponse createContractResponse)
      throws Exception {
    return new AddContractResult(createContractResponse.createContract);
  }
}
