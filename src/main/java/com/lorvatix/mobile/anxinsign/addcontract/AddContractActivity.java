/*
 * Hosts the add-contract flow as a chain of fragments in one container and routes each fragment's
 * listener callbacks either to another fragment or to the presenter. The flow starts at the
 * template list, or directly at a template form when the intent carries a template. From there it
 * moves to the contract message screen, and then to the type choosers, the add-signer screen and
 * the contacts picker. Forward moves use switchFragment with true as its last argument, and
 * returning from a chooser relies on onBackPressed. Presenter results come back through the View
 * methods, which find the live fragment by class and update it only if it is present.
 */
package com.lorvatix.mobile.anxinsign.addcontract;

import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.model.ContractCreateRequest;
import com.lorvatix.mobile.anxinsign.api.model.TemplateInfo;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.AddSignerFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ChoiceContractAndCertTypeFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContactsForAddSignerFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractMessgaeFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractTemplateFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractTemplateListFragment;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.ui.view.ListDialog;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;

import dagger.android.AndroidInjection;

import java.util.Collections;
import java.util.List;

public class AddContractActivity extends BaseActivity implements AddContractContract.View,
    AddSignerFragment.AddSignerListener, ChoiceContractAndCertTypeFragment.ContractTypeListener,
    ContactsForAddSignerFragment.OnContactsSelectedListener,
    ContractMessgaeFragment.ContractMessageListener,
    ContractTemplateListFragment.ContractTemplateListener,
    ContractTemplateFragment.OnTemplateFilledListener, ListDialog.Listener {

  /**
   * Package-private so AddContractMembersInjector can assign it; it stays null until injection
   * runs in initViews, and onStart, onStop and every callback that forwards to the presenter
   * depend on that having happened.
   */
  AddContractContract.Presenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // Only on a first launch: after recreation the existing fragments come back with the saved
    // state, and adding another here would stack a second root fragment in the container.
    if (savedInstanceState == null) {
      // A template passed under this key skips the list and opens its form right away.
      TemplateInfo template = getIntent().getParcelableExtra("BLANK_CONTRACT");
      if (template != null) {
        addFragment(ContractTemplateFragment.newInstance(template), R.id.fragment_container, false);
      } else {
        addFragment(ContractTemplateListFragment.newInstance(), R.id.fragment_container, false);
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The presenter's lifecycle follows the activity's visible lifetime.
    presenter.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    presenter.onStop();
  }

  @Override
  protected void initViews() {
    AndroidInjection.inject(this);
  }

  /**
   * Reached after the presenter has loaded a template's content; it replaces the list with the
   * form for that template.
   */
  @Override
  public void showBlankContract(TemplateInfo content) {
    ContractTemplateListFragment listFragment = findFragment(ContractTemplateListFragment.class);
    ContractTemplateFragment fragment = ContractTemplateFragment.newInstance(content);
    switchFragment(listFragment, fragment, R.id.fragment_container, true);
  }

  @Override
  public void close() {
    finish();
  }

  @Override
  public void showSigners(List<ContactInfo3> signers) {
    // A successful add closes the add-signer screen and, if open, the contacts picker before the
    // chosen signers reach the message screen.
    removeFragment(AddSignerFragment.class, true);
    removeFragment(ContactsForAddSignerFragment.class, true);
    ContractMessgaeFragment messgaeFragment = findFragment(ContractMessgaeFragment.class);
    if (messgaeFragment != null) {
      messgaeFragment.setSigners(signers);
    }
  }

  @Override
  public void showTemplates(List<TemplateInfo> templates) {
    ContractTemplateListFragment fragment = findFragment(ContractTemplateListFragment.class);
    if (fragment != null) {
      fragment.setTemplates(templates);
    }
  }

  @Override
  public void showTemplatesError(Throwable e) {
    // After reporting the error, the list fragment still receives a result, an empty one, so it is
    // not left holding a page it never got.
    showError(e);
    ContractTemplateListFragment fragment = findFragment(ContractTemplateListFragment.class);
    if (fragment != null) {
      fragment.setTemplates(Collections.<TemplateInfo>emptyList());
    }
  }

  @Override
  public void onTemplateSelected(TemplateInfo info) {
    presenter.loadTemplateContent(info);
  }

  /**
   * Paging requests from the template list go straight to the presenter, which answers through
   * showTemplates or showTemplatesError.
   */
  @Override
  public void onLoadMore(int page) {
    presenter.loadPage(page);
  }

  @Override
  public void onTemplateFilled(TemplateInfo info, String name) {
    // Advances from the filled template form to the message screen, carrying the template and the
    // entered name.
    ContractTemplateFragment listFragment = findFragment(ContractTemplateFragment.class);
    ContractMessgaeFragment fragment = ContractMessgaeFragment.newInstanceWithTemplate(info, name);
    switchFragment(listFragment, fragment, R.id.fragment_container, true);
  }

  @Override
  public void onContractTypeSelected(int value) {
    ContractMessgaeFragment listFragment = findFragment(ContractMessgaeFragment.class);
    ChoiceContractAndCertTypeFragment fragment =
        ChoiceContractAndCertTypeFragment.newContractInstance(value);
    switchFragment(listFragment, fragment, R.id.fragment_container, true);
  }

  @Override
  public void onAddSignerRequested() {
    ContractMessgaeFragment listFragment = findFragment(ContractMessgaeFragment.class);
    // Passing false here and true in onAddCcRequested is the only difference between the two add
    // flows.
    AddSignerFragment fragment = AddSignerFragment.newInstance(false);
    switchFragment(listFragment, fragment, R.id.fragment_container, true);
  }

  @Override
  public void onAddCcRequested() {
    ContractMessgaeFragment listFragment = findFragment(ContractMessgaeFragment.class);
    AddSignerFragment fragment = AddSignerFragment.newInstance(true);
    switchFragment(listFragment, fragment, R.id.fragment_container, true);
  }

  @Override
  public void onSignerSelected(final ContactInfo3 signer) {
    final ContractMessgaeFragment fragment = findFragment(ContractMessgaeFragment.class);
    // Asks for confirmation before removing; the request code 0x70 is checked again in onPositive
    // so the listener acts only on this dialog's answer.
    showInteractiveDialog(getString(R.string.confirm_delete),
        getString(R.string.confirm), getString(R.string.cancel), 0x70,
        new InteractiveDialog.EmptyActionListener() {
          @Override
          public void onPositive(int requestCode) {
            if (requestCode == 0x70) {
              fragment.removeSigner(signer);
            }
          }
        });
  }

  @Override
  public void onContractSubmitted(ContractCreateRequest request) {
    presenter.submitContract(request);
  }

  @Override
  public void onPayWaySelected(int current) {
    // Hides the keyboard first so it does not sit over the list dialog.
    DeviceUtils.hideKeyboard(this);
    ListDialog dialog = ListDialog.newPaywayTypeDialog(current, getString(R.string.choice_the_way_pay));
    addDialog(dialog, ListDialog.class);
  }

  @Override
  public void onNoticeToggled(boolean isNoticeSwitchOpened) {
    checkSignerConfirm(isNoticeSwitchOpened);
  }

  @Override
  public void onContractTypeSelected(String contractType, ContractConstants.FilterField field, int index) {
    // Contract and certificate types are chosen on a pushed fragment, so onBackPressed pops it and
    // the new value lands on the screen that opened it; the pay way is chosen in a dialog, which
    // is dismissed instead. Any other field is ignored.
    if (field == ContractConstants.FilterField.CONTRACT) {
      onBackPressed();
      ContractMessgaeFragment messgaeFragment = findFragment(ContractMessgaeFragment.class);
      if (messgaeFragment != null) {
        messgaeFragment.setContractType(index);
      }
    } else if (field == ContractConstants.FilterField.CERTIFICATE) {
      onBackPressed();
      AddSignerFragment addSignerFragment = findFragment(AddSignerFragment.class);
      if (addSignerFragment != null) {
        addSignerFragment.setIdType(index);
      }
    } else if (field == ContractConstants.FilterField.PAYWAY_TYPE) {
      ListDialog dialog = findFragment(ListDialog.class);
      dismissDialog(dialog);
      ContractMessgaeFragment messgaeFragment = findFragment(ContractMessgaeFragment.class);
      if (messgaeFragment != null) {
        messgaeFragment.setPayWay(index);
      }
    }
  }

  @Override
  public void onContactsSelected(List<ContactInfo3> signers) {
    showSigners(signers);
  }

  @Override
  public void onSignerAdded(ContactInfo3 contact) {
    // An add-signer screen that produced no contact is ignored rather than sent to the presenter.
    if (contact == null) {
      return;
    }
    presenter.addContact(contact);
  }

  @Override
  public void onIdTypeRequested(int idType) {
    AddSignerFragment fragment = findFragment(AddSignerFragment.class);
    // Opens the certificate type chooser preselected with the current id type; the choice comes
    // back through onContractTypeSelected with the CERTIFICATE field.
    ChoiceContractAndCertTypeFragment listFragment =
        ChoiceContractAndCertTypeFragment.newCertificateInstance(idType);
    switchFragment(fragment, listFragment, R.id.fragment_container, true);
  }

  @Override
  public void onContactsRequested(boolean isMultiSelection) {
    AddSignerFragment fragment = findFragment(AddSignerFragment.class);
    // The contacts picker replies through onContactsSelected, which goes to showSigners just as a
    // presenter result does.
    ContactsForAddSignerFragment listFragment =
        ContactsForAddSignerFragment.newInstance(isMultiSelection);
    switchFragment(fragment, listFragment, R.id.fragment_container, true);
  }
}
