/*
 * Runs the add-contract screen's four network actions as Rx streams: submitting a contract,
 * loading a template's content, adding a contact and loading a page of templates. Each stream is
 * scheduled through RxUtils.applySchedulers with the same two services, shows a loading message
 * when subscribed and hides it in doFinally. Each is also added to the inherited disposables so it
 * can be cleared together with the presenter. Results go back to the view: a finished submit
 * closes the screen, loaded content opens the template form, an added contact becomes a signer,
 * and a page of templates fills the list.
 */
package com.lorvatix.mobile.anxinsign.addcontract;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.model.ContractCreateRequest;
import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;
import com.lorvatix.mobile.anxinsign.base.BasePresenter;
import com.lorvatix.mobile.anxinsign.request.AddContactTask;
import com.lorvatix.mobile.anxinsign.request.AddContractTask;
import com.lorvatix.mobile.anxinsign.request.ContractTemplateContent;
import com.lorvatix.mobile.anxinsign.request.ContractTemplateList;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.error.InvalidInputException;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import java.util.Collections;
import java.util.List;

import org.reactivestreams.Subscription;

class AddContractPresenter extends BasePresenter<AddContractContract.View>
        implements AddContractContract.Presenter {
  /**
   * Creates the contract from the request that submitContract receives.
   */
  private final AddContractTask synthesisUseCase;
  private final ContractTemplateContent templateUseCase;
  /**
   * Adds a contact; callers act on its success or failure, not on the contents of its result.
   */
  private final AddContactTask loader;
  /**
   * Fetches one page of templates at a time for loadPage.
   */
  private final ContractTemplateList loaderDetail;

  AddContractPresenter(AddContractContract.View view,
                       AnxinSignService service,
                       PreferenceStore store,
                       ServiceProvider serviceProvider,
                       AddContractTask synthesisUseCase,
                       ContractTemplateContent templateUseCase,
                       AddContactTask loader,
                       ContractTemplateList loaderDetail) {
    super(view, service, store, serviceProvider);
    this.synthesisUseCase = synthesisUseCase;
    this.templateUseCase = templateUseCase;
    this.loader = loader;
    this.loaderDetail = loaderDetail;
  }

  @Override
  public void submitContract(ContractCreateRequest request) {
    disposables.add(
        synthesisUseCase.addContract(new AddContractTask.AddContractParams(request))
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(
                subscription -> {
                  this.showSynthesisProgress(subscription);
                })
            .doFinally(view::dismissLoading)
            .subscribe(
                (AddContractTask.AddContractResult result) -> {
                  this.onSubmitSuccess(result);
                },
                view::showError));
  }

  /**
   * Shows the synthesis_contract text, which differs from the generic loading text the other three
   * streams use.
   */
  private void showSynthesisProgress(Subscription subscription) throws Exception {
    view.showLoading(view.getContext().getString(R.string.synthesis_contract));
  }

  /**
   * Success alone closes the screen through the view.
   */
  private void onSubmitSuccess(AddContractTask.AddContractResult result) throws Exception {
    view.close();
  }

  @Override
  public void loadTemplateContent(TemplateInfo info) {
    disposables.add(
        templateUseCase.fetchContractTemplateContent(new ContractTemplateContent.Request(info.templateId))
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(
                subscription -> {
                  this.showLoadingProgress(subscription);
                })
            .doFinally(view::dismissLoading)
            .subscribe(
                (ContractTemplateContent.Response2 response) -> {
                  this.onTemplateLoaded(response);
                },
                view::showError));
  }

  private void showLoadingProgress(Subscription subscription) throws Exception {
    view.showLoading(view.getContext().getString(R.string.loading));
  }

  private void onTemplateLoaded(ContractTemplateContent.Response2 response) throws Exception {
    view.showBlankContract(response.template);
  }

  @Override
  public void addContact(final ContactInfo3 contact) {
    // Both handlers receive the contact the user entered, and that same object is what reaches
    // showSigners on either path.
    disposables.add(
        loader.execute(new AddContactTask.AddContactRequest(contact))
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(
                subscription -> {
                  this.showSignerProgress(subscription);
                })
            .doFinally(view::dismissLoading)
            .subscribe(
                (AddContactTask.AddContactResult result) -> {
                  this.onContactAdded(contact, result);
                },
                e -> {
                  this.onAddContactFailed(contact, e);
                }));
  }

  private void showSignerProgress(Subscription subscription) throws Exception {
    view.showLoading(view.getContext().getString(R.string.loading));
  }

  private void onContactAdded(ContactInfo3 contact, AddContactTask.AddContactResult result) throws Exception {
    // Wraps the single contact in a one-element list because showSigners takes a list, the same
    // shape the contacts picker sends.
    view.showSigners(Collections.singletonList(contact));
  }

  // Invalid input still adds the contact as a signer.
  private void onAddContactFailed(ContactInfo3 contact, Throwable e) throws Exception {
    if (e instanceof InvalidInputException) {
      view.showSigners(Collections.singletonList(contact));
    } else {
      view.showError(e);
    }
  }

  @Override
  public void loadPage(int currentPage) {
    disposables.add(
        loaderDetail.fetchContractTemplateList(new ContractTemplateList.Request(currentPage))
            .map(response -> {
              return AddContractPresenter.extractTemplates(response);
            })
            .compose(RxUtils.applySchedulers(serviceProvider.getKeyService(), serviceProvider.getNetworkService()))
            .doOnSubscribe(
                subscription -> {
                  this.showPageProgress(subscription);
                })
            .doFinally(view::dismissLoading)
            .subscribe(view::showTemplates, view::showTemplatesError));
  }

  /**
   * Returns a raw List so it fits the List<TemplateInfo> parameter of view::showTemplates through
   * unchecked conversion.
   */
  private static List extractTemplates(ContractTemplateList.Response2 response) throws Exception {
    return response.templates;
  }

  private void showPageProgress(Subscription subscription) throws Exception {
    view.showLoading(view.getContext().getString(R.string.loading));
  }
}
