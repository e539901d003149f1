package com.lorvatix.mobile.anxinsign.request;

import a.a.f_2;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.SingleOrderResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

/**
 * Looks up an order by payRef and reports its status as an int.
 */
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

  /**
   * Token and user name are read from the store on each call, not when the task is built.
   */
  public f_2<PayResultResult> execute(PayResultParams request) {
      return f_2.a(RequestFactory.createOrderInfoRequest(store.getToken(), store.getUserName(), request.payRef))
              .a(service::getPayResult)
              .a(new RxUtils.ResultTransformer())
              .b(PayResultTask::extractPayRef)
              .b(PayResultTask::toPayResult);
  }

  private static String extractPayRef(SingleOrderResponse response) throws Exception {
    return response.orderInfo.payRef;
  }

  /**
   * The status comes from the order's payRef field, not from a separate status field. 0 is the
   * fallback given to parseIntOrDefault, so a status of 0 cannot be told apart from the fallback.
   */
  private static PayResultResult toPayResult(String payRefment) throws Exception {
    return new PayResultResult(ContractUtils.parseIntOrDefault(payRefment, 0));
  }
}
