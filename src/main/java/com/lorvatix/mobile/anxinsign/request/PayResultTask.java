/*
 * Asks the server for an order's payment state by its payRef and emits it as an integer status.
 * fetchPayResult builds the order info request and sends it through service.getPayResult. It
 * passes the response through RxUtils.ResultTransformer, reads paymentState, and parses it with a
 * fallback of 0.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.SingleOrderResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class PayResultTask extends BaseOperation<PayResultTask.PayResultParams, PayResultTask.PayResultResult> {

  public static class PayResultParams {
    public final String payRef;

    public PayResultParams(String payRef) {
      this.payRef = payRef;
    }
  }

  public static class PayResultResult {
    public final int status;

    public PayResultResult(int status) {
      this.status = status;
    }
  }

  public PayResultTask(AnxinSignService service, PreferenceStore store, FilePaths settings) {
    super(service, store, settings);
  }

  public Flowable<PayResultResult> fetchPayResult(PayResultParams request) {
      // The request is built eagerly from the current token and user name, but wrapping it in
      // Flowable.just with flatMap delays the getPayResult call until subscription, and each
      // resubscription calls the service again with the same request.
      return Flowable.just(RequestFactory.createOrderInfoRequest(store.getToken(), store.getUserName(), request.payRef))
              .flatMap(service::getPayResult)
              .lift(new RxUtils.ResultTransformer<>())
              .map(PayResultTask::extractPayRef)
              .map(PayResultTask::toPayResult);
  }

  /**
   * Returns the order's paymentState string, which toPayResult then parses.
   */
  private static String extractPayRef(SingleOrderResponse response) throws Exception {
    return response.orderInfo.paymentState;
  }

  /**
   * The status comes from the order's paymentState field. 0 is the
   * fallback given to parseIntOrDefault, so a status of 0 cannot be told apart from the fallback.
   */
  private static PayResultResult toPayResult(String payRefment) throws Exception {
    return new PayResultResult(ContractUtils.parseIntOrDefault(payRefment, 0));
  }
}
