/*
 * Drives the purchase screen by running network requests through use cases and handing their
 * results to the view. selectTimes fetches pay-auth data for a product, keeps its order id, turns
 * the pay parameters into a WeChat PayReq for the view to launch, and marks the order for a status
 * check. The next onStart reads that order's status and, for status 1, runs one more request
 * before reporting success. removePlan loads order details and cancelPay loads the product list.
 * saveState and restoreState carry the order id and the flag across recreation, and every
 * subscription goes into the inherited disposables.
 */
package com.lorvatix.mobile.anxinsign.purchasecenter;

import io.reactivex.functions.Consumer;

import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.PayParams;
import com.lorvatix.mobile.anxinsign.api.model.ProductInfo;
import com.lorvatix.mobile.anxinsign.api.model.TransactionRequest;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.LoginInfoUseCase;
import com.lorvatix.mobile.anxinsign.request.OrderInfoUseCase;
import com.lorvatix.mobile.anxinsign.request.PayAuthTask;
import com.lorvatix.mobile.anxinsign.request.PayResultTask;
import com.lorvatix.mobile.anxinsign.request.PriceListTask;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import org.reactivestreams.Subscription;

class PurchasePresenter
    extends BasePresenter<PurchaseCenterContract.View2>
    implements PurchaseCenterContract.Presenter {

  /**
   * checkPayStatusUseCase and payResultUseCase back the status check started in onStart,
   * payInfoUseCase backs selectTimes, prepareOrderUseCase backs removePlan and productListUseCase
   * backs cancelPay.
   */
  private final PriceListTask productListUseCase;
  private final LoginInfoUseCase payResultUseCase;
  private final PayResultTask checkPayStatusUseCase;
  private final OrderInfoUseCase prepareOrderUseCase;
  private final PayAuthTask payInfoUseCase;
  /**
   * Set from the pay-auth response before the payment is launched. It is cleared to "" once
   * onStart has used it.
   */
  private String orderInfoId;
  /**
   * True only between a PayReq being emitted in selectTimes and the next onStart that uses it. It
   * is reset to false on each new subscribe, on error and on cancel, so a failed or abandoned pay
   * request never triggers a status query.
   */
  private boolean needGetPayResult;

  /**
   * The parameter order differs from the field order, and PurchasePresenterFactory.newInstance
   * passes its providers in exactly this order, so both must change together.
   */
  PurchasePresenter(
      PurchaseCenterContract.View2 view,
      AnxinSignService apiService,
      PreferenceStore config,
      ServiceProvider callback,
      PayResultTask checkPayStatus,
      PayAuthTask payInfo,
      LoginInfoUseCase payResult,
      OrderInfoUseCase prepareOrder,
      PriceListTask productList) {
    // The view, disposables and serviceProvider used by each request chain below are inherited
    // from BasePresenter.
    super(view, apiService, config, callback);
    this.checkPayStatusUseCase = checkPayStatus;
    this.payInfoUseCase = payInfo;
    this.payResultUseCase = payResult;
    this.prepareOrderUseCase = prepareOrder;
    this.productListUseCase = productList;
  }

  @Override
  public void onStart() {
    // The base class's onStart runs first, before any status query is started.
    super.onStart();
    // Checks the status of a pending payment only once.
    if (needGetPayResult && !StringUtils.isEmpty((CharSequence) orderInfoId)) {
      // The id is copied to a local because the field is cleared on the next lines. Clearing both
      // fields before the request starts stops a second onStart from querying the same order
      // again.
      final String orderInfoId = this.orderInfoId;
      needGetPayResult = false;
      this.orderInfoId = "";
      final PurchasePresenter presenter = this;
      disposables.add(
          checkPayStatusUseCase.fetchPayResult(new PayResultTask.PayResultParams(orderInfoId))
              .map(e -> {
                // Only the integer status is kept from the response, and handlePayStatus branches
                // on it.
                return e.status;
              })
              .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
              .subscribe((Consumer<Integer>) presenter::handlePayStatus,
                  view::showError)
      );
    }
  }

  /**
   * Status 1 starts a second request and reports success only if that request emits; status 4
   * shows the syncing state; any other value, for example 2, shows failure.
   */
  private void handlePayStatus(Integer status) throws Exception {
    if (status == 1) {
      queryPayResult();
    } else if (status == 4) {
      view.showPaySyncing();
    } else {
      view.showPayFailure();
    }
  }

  /**
   * Sends an empty request, and any response it emits counts as success; an error goes to
   * view.showError instead.
   */
  private void queryPayResult() {
    final PurchasePresenter presenter = this;
    disposables.add(
        payResultUseCase.execute(BaseOperation.getEmptyRequest())
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .subscribe((Consumer<LoginInfoUseCase.LoginInfoResult>) presenter::onQueryPayResult,
                view::showError)
    );
  }

  private void onQueryPayResult(LoginInfoUseCase.LoginInfoResult response) throws Exception {
    // The response content is not read; its arrival alone is enough to show success.
    view.showPaySuccess();
  }

  @Override
  public void saveState(Bundle outState) {
    // A null bundle is ignored, so nothing is saved.
    if (outState != null) {
      // orderInfoId can still be null here if selectTimes never ran; restoreState turns that back
      // into "".
      outState.putString("orderInfoId", orderInfoId);
      outState.putBoolean("needGetPayResult", needGetPayResult);
    }
  }

  @Override
  public void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Bundle.getString with a default also returns "" when the stored value is null, so after a
      // restore orderInfoId is never null. The keys must match the ones written in saveState.
      orderInfoId = savedInstanceState.getString("orderInfoId", "");
      needGetPayResult = savedInstanceState.getBoolean("needGetPayResult", false);
    }
  }

  @Override
  public void openPurchaseTimes() {
    view.showPurchaseTimes();
  }

  @Override
  public void openPurchaseHistory() {
    view.showPurchaseHistory();
  }

  @Override
  public void openInvoice(int number) {
    // The number is passed to the view unchanged.
    view.openInvoiceActivity(number);
  }

  @Override
  public void selectTimes(ProductInfo product) {
    final PurchasePresenter presenter = this;
    // The order of the steps matters: the map to requestWechatPay stores orderInfoId before
    // doOnNext sets needGetPayResult to true, so onStart never sees the flag set without the
    // matching id.
    disposables.add(
        payInfoUseCase.queryPayAuth(new PayAuthTask.PayAuthParams(product, "1"))
            .map(e -> {
              return e.authInfo;
            })
            .map(presenter::requestWechatPay)
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(presenter::showPayLoading)
            .doFinally(view::dismissLoading)
            .doOnNext(presenter::onPayRequestReady)
            .doOnError((Consumer<Throwable>) presenter::onPayRequestFailed)
            .doOnCancel(presenter::resetPayState)
            .subscribe((Consumer<PayReq>) view::startWechatPay, view::showError)
    );
  }

  /**
   * Runs inside the map step. Storing the id here is a side effect that onStart relies on later.
   */
  private PayReq requestWechatPay(TransactionRequest info) throws Exception {
    orderInfoId = info.orderInfoId;
    return toPayReq(info.authCode);
  }

  /**
   * The Subscription argument is only there to fit doOnSubscribe and is not used.
   */
  private void showPayLoading(Subscription s) throws Exception {
    needGetPayResult = false;
    view.showLoading(view.getContext().getString(R.string.get_pay_info));
  }

  private void onPayRequestReady(PayReq req) throws Exception {
    needGetPayResult = true;
  }

  private void onPayRequestFailed(Throwable error) throws Exception {
    needGetPayResult = false;
  }

  private void resetPayState() throws Exception {
    needGetPayResult = false;
  }

  @Override
  public void removePlan(int productId) {
    // Loads the order info for productId, with a loading message while it runs, and shows its
    // order list and total amount.
    final PurchasePresenter presenter = this;
    disposables.add(
        prepareOrderUseCase.execute(
            new OrderInfoUseCase.OrderInfoRequest(productId))
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(presenter::showPrepareLoading)
            .doFinally(view::dismissLoading)
            .subscribe((Consumer<OrderInfoUseCase.OrderInfoResult>) presenter::onOrderInfoLoaded, view::showError)
    );
  }

  private void showPrepareLoading(Subscription subscription) throws Exception {
    view.showLoading(view.getContext().getString(R.string.loading));
  }

  private void onOrderInfoLoaded(OrderInfoUseCase.OrderInfoResult response) throws Exception {
    // The order list and the total come from the same response, so they always describe the same
    // result.
    view.showHistoryDetails(response.orderInfos, response.totalAmount);
  }

  @Override
  public void cancelPay() {
    final PurchasePresenter presenter = this;
    disposables.add(
        productListUseCase.fetchPriceList(new PriceListTask.PriceListParams(1))
            .map(e -> {
              return e.products;
            })
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(presenter::showProductLoading)
            .doFinally(view::dismissLoading)
            .subscribe((Consumer<List>) presenter::showProducts, view::showError)
    );
  }

  private void showProductLoading(Subscription subscription) throws Exception {
    view.showLoading(view.getContext().getString(R.string.loading));
  }

  private void showProducts(List products) throws Exception {
    view.showPurchaseTimesList(products);
  }

  /**
   * Copies the seven pay fields one by one; timestamp goes into timeStamp and packageName into
   * packageValue, which are the field names PayReq expects.
   */
  private PayReq toPayReq(PayParams payParams) {
    PayReq payReq = new PayReq();
    payReq.appId = payParams.appId;
    payReq.nonceStr = payParams.nonceStr;
    payReq.timeStamp = payParams.timestamp;
    payReq.packageValue = payParams.packageName;
    payReq.sign = payParams.sign;
    payReq.partnerId = payParams.partnerId;
    payReq.prepayId = payParams.prepayId;
    return payReq;
  }
}
