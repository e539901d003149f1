/*
 * Requests the user's order information and totals the amounts per order type into a
 * SparseIntArray keyed 1, 2 and 4. execute builds a base request from the stored token and user
 * name and sends it to getInvoiceAmounts. It lifts the reply through ResultTransformer and maps
 * its orderInfos through toAmountArray into an InvoiceAmountResult.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import android.util.SparseIntArray;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.OrderInfosResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

import java.util.List;

public class InvoiceAmountUseCase
    extends BaseOperation<BaseOperation.EmptyRequest, InvoiceAmountUseCase.InvoiceAmountResult> {

  public static class InvoiceAmountResult {
    public final SparseIntArray amounts;

    public InvoiceAmountResult(SparseIntArray amounts) {
      this.amounts = amounts;
    }
  }

  public InvoiceAmountUseCase(AnxinSignService service,
                              PreferenceStore store,
                              final FilePaths settings) {
    super(service, store, settings);
  }

  public Flowable<InvoiceAmountResult> execute(EmptyRequest request) {
    // Flowable.just takes a value that is already built, so the token and user name are read when
    // execute is called rather than at subscription.
    return Flowable.just(RequestFactory.createBaseRequest(store.getToken(), store.getUserName()))
                     .flatMap(this.service::getInvoiceAmounts)
                     .lift(new ResultTransformer<>())
                     .map(InvoiceAmountUseCase::extractAmounts)
                     .map(InvoiceAmountResult::new);
  }

  private static SparseIntArray extractAmounts(OrderInfosResponse response) throws Exception {
    return toAmountArray(response.orderInfos);
  }

  // Sums the order amounts per order type; only types 1, 2 and 4 are counted.
  static SparseIntArray toAmountArray(List<OrderInfo> invoiceType) {
    int type1 = 0, type2 = 0, type4 = 0;
    final SparseIntArray amounts = new SparseIntArray();
    // A null list gives an array with no keys, while an empty list still gives keys 1, 2 and 4,
    // each set to 0.
    if (invoiceType == null) {
      return amounts;
    }
    for (final OrderInfo type : invoiceType) {
      // Example: orders named 1, 1, 4 and 3 with amounts 5, 3, 2 and 9 give {1: 8, 2: 0, 4: 2};
      // the order named 3 matches no branch and is left out.
      final int orderName = ContractUtils.parseIntOrZero(type.orderName);
      if (orderName == 1) {
        type1 += type.getAmountValue();
      } else if (orderName == 2) {
        type2 += type.getAmountValue();
      } else if (orderName == 4) {
        type4 += type.getAmountValue();
      }
    }
    amounts.put(1, type1);
    amounts.put(2, type2);
    amounts.put(4, type4);
    return amounts;
  }
}
