/*
 * Pairs the view and presenter interfaces for the add-contract screen: the activity implements
 * View and receives presenter results through it, while Presenter takes the user's actions.
 */
package com.lorvatix.mobile.anxinsign.addcontract;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.model.ContractCreateRequest;
import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;
import com.lorvatix.mobile.anxinsign.base.BaseView;

import java.util.List;

interface AddContractContract {
  interface View extends BaseView {
    void showBlankContract(TemplateInfo info);

    void close();

    void showSigners(List<ContactInfo3> signers);

    void showTemplates(List<TemplateInfo> templates);

    void showTemplatesError(Throwable throwable);
  }

  interface Presenter extends com.lorvatix.mobile.anxinsign.base.Presenter {
    void submitContract(ContractCreateRequest request);

    void loadTemplateContent(TemplateInfo info);

    void addContact(ContactInfo3 contact);

    /**
     * The page number comes from the template list's paging callback.
     */
    void loadPage(int currentPage);
  }
}
