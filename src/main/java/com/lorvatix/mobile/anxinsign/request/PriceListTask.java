/*
 * Fetches the product price list for a product type and reorders it for display. fetchPriceList
 * sends the product request and passes the response through RxUtils.ResultTransformer.
 * filterPriceList then sorts regular products by price. When the user setting allows, it puts one
 * first-purchase product in front, in place of the cheapest regular one, with text built from that
 * product's price and getNameNumber value.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ProductInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.ProductsResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PriceListTask extends BaseOperation<PriceListTask.PriceListParams, PriceListTask.PriceListResult> {

  public static class PriceListParams {
    public final int productType;

    public PriceListParams(int productType) {
      this.productType = productType;
    }
  }

  public static class PriceListResult {
    public final List<ProductInfo> products;

    public PriceListResult(List<ProductInfo> products) {
      this.products = products;
    }
  }

  public PriceListTask(AnxinSignService service, PreferenceStore store, FilePaths settings) {
    super(service, store, settings);
  }

  public Flowable<PriceListResult> fetchPriceList(PriceListParams request) {
      return service.getPrices(RequestFactory.createProductRequest(store.getToken(),
              store.getUserName(),
              request.productType))
              .lift(new RxUtils.ResultTransformer<>())
              .map(PriceListTask::filterPriceList)
              .map(PriceListResult::new);
  }

  /**
   * Regular products are kept and sorted by ascending price. A first-purchase product is held
   * aside only when hasFirstPurchase() is true. If several qualify, the last one seen is
   * kept, and all others are left out.
   */
  private static List<ProductInfo> filterPriceList(ProductsResponse productsResponse) {
    List<ProductInfo> list = new ArrayList<>();
    ProductInfo firstPurchase = null;
    for (ProductInfo product : productsResponse.products) {
      if (product.isFirstPurchase()) {
        // When hasFirstPurchase() is false, first-purchase products are dropped entirely rather
        // than added to the regular list.
        if (productsResponse.userSetting.hasFirstPurchase()) {
          firstPurchase = product;
        }
      } else {
        list.add(product);
      }
    }
    // Collections.sort is stable, so products with equal prices keep the server's order.
    Collections.sort(list, (o1, o2) -> comparePrice(o1, o2));
    // With no regular products the first-purchase product is dropped too, since there is no
    // cheapest product to take the text from.
    if (firstPurchase == null || list.size() == 0) {
      return list;
    } else {
      // 首次购买 商品信息和第一个处理一下
      ProductInfo firstProduct = list.remove(0);
      // xx元 xx次;
      firstPurchase.ignoredField = String.format(
          Locale.CHINA,
          "原价%d元%d次",
          (firstProduct.getPriceValue() / 100),
          firstProduct.getNameNumber());
      list.add(0, firstPurchase);
      return list;
    }
  }

  /**
   * Integer.compare avoids the overflow that subtracting two large prices could cause.
   */
  private static int comparePrice(ProductInfo o1, ProductInfo o2) {
    return Integer.compare(o1.getPriceValue(), o2.getPriceValue());
  }
}
