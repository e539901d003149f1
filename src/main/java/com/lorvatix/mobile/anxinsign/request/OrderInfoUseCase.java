/*
 * Fetches the order list for one order id and emits it together with the sum of the amounts not
 * yet invoiced. execute builds a product request from the stored token, user name and the
 * request's orderId, then sends it to getOrderInfos. It lifts the reply through ResultTransformer
 * and wraps the orderInfos list in an OrderInfoResult, whose constructor computes the total.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.InvoiceOrderResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

import java.util.List;

public class OrderInfoUseCase
    extends BaseOperation<OrderInfoUseCase.OrderInfoRequest, OrderInfoUseCase.OrderInfoResult> {

  public static class OrderInfoResult {
    public final List<OrderInfo> orderInfos;
    public final int totalAmount;

    public OrderInfoResult(List<OrderInfo> orderInfos) {
      this.orderInfos = orderInfos;
      // The total is computed once here from the list as given, and the list reference is stored
      // as is, so later changes to the list do not update totalAmount.
      this.totalAmount = calculateTotal(orderInfos);
    }

    // Sums the amounts of the orders that are not yet invoiced.
    private static int calculateTotal(List<OrderInfo> orderInfos) {
      int total = 0;
      // Example: amounts 10 (invoiced), 20 and 5 give a total of 25, and a null list gives 0.
      if (orderInfos == null) return 0;
      for (OrderInfo order : orderInfos) {
        if (!order.isInvoiced()) {
          total += order.getAmountValue();
        }
      }
      return total;
    }
  }

  public static class OrderInfoRequest {
    public final int orderId;

    public OrderInfoRequest(int orderId) {
      this.orderId = orderId;
    }
  }

  public OrderInfoUseCase(AnxinSignService service,
                          PreferenceStore store,
                          FilePaths settings) {
    super(service, store, settings);
  }

  /**
   * The token, user name and orderId are read when execute is called, not at subscription.
   */
  public Flowable<OrderInfoResult> execute(final OrderInfoRequest request) {
    return this.service
        .getOrderInfos(RequestFactory.createProductBodyRequest(store.getToken(), store.getUserName(), request.orderId))
        .lift(new ResultTransformer<>())
        .map(OrderInfoUseCase::extractOrderInfos);
  }

  private static OrderInfoResult extractOrderInfos(InvoiceOrderResponse response) throws Exception {
    return new OrderInfoResult(response.orderInfos);
  }
}
