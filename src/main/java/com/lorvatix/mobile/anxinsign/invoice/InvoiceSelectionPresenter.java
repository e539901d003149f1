/*
 * Drives the invoice selection screen. It loads amounts when the screen starts and submits an
 * invoice on request, each as an Rx stream whose subscription is added to the inherited
 * disposables container. Both streams pass through RxUtils.applySchedulers with the same two
 * schedulers taken from serviceProvider. Amounts go to showAmounts and errors to showError. The
 * submission is bracketed by showLoading and dismissLoading.
 */
package com.lorvatix.mobile.anxinsign.invoice;

import io.reactivex.functions.Consumer;

import android.util.SparseIntArray;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.InvoiceInfo;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.BaseOperation;
import com.lorvatix.mobile.anxinsign.request.InvoiceAmountUseCase;
import com.lorvatix.mobile.anxinsign.request.InvoiceRequest;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import org.reactivestreams.Subscription;

/**
 * Loads the invoice amounts into the view and submits invoice requests.
 */
class InvoiceSelectionPresenter extends BasePresenter<InvoiceContract.View2> implements
    InvoiceContract.Presenter {

  private final InvoiceAmountUseCase amountRepository;
  private final InvoiceRequest invoiceRepository;

  InvoiceSelectionPresenter(InvoiceContract.View2 view, AnxinSignService anxinSignService,
      PreferenceStore preferenceStore, ServiceProvider serviceProvider,
      InvoiceAmountUseCase amountRepository, InvoiceRequest invoiceRepository) {
    super(view, anxinSignService, preferenceStore, serviceProvider);
    this.amountRepository = amountRepository;
    this.invoiceRepository = invoiceRepository;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, so the amounts are reloaded each time the screen becomes visible. The
    // request carries no parameters, and the explicit Consumer cast selects the subscribe overload
    // for the method reference.
    disposables.add(amountRepository
        .execute(BaseOperation.getEmptyRequest())
        .map(InvoiceSelectionPresenter::extractAmounts)
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .subscribe((Consumer<SparseIntArray>) view::showAmounts, view::showError));
  }

  /**
   * Unwraps the use-case result to its amounts, so the subscriber receives a SparseIntArray
   * directly.
   */
  private static SparseIntArray extractAmounts(InvoiceAmountUseCase.InvoiceAmountResult result)
      throws Exception {
    return result.amounts;
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void showInvoice(InvoiceInfo invoiceInfo) {
    // Loading appears when the stream is subscribed. It is dismissed in doFinally, which runs on
    // success, on error and on disposal, so the indicator never outlives the request.
    disposables.add(invoiceRepository.execute(new InvoiceRequest.InvoiceParams(invoiceInfo))
        .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
        .doOnSubscribe(this::showInvoicingProgress)
        .doFinally(view::dismissLoading)
        .subscribe((Consumer<BaseOperation.EmptyResponse>) this::onInvoiceSuccess, view::showError));
  }

  private void showInvoicingProgress(Subscription subscription) throws Exception {
    view.showLoading(view.getContext().getString(R.string.invoicing));
  }

  private void onInvoiceSuccess(BaseOperation.EmptyResponse response) throws Exception {
    view.showInvoiceSuccess();
  }
}
